/*
 * Restores FNoCombinationBean records from a Parcel by reading twenty-seven string fields one
 * after another. The typed read and array helpers hold the logic, and createFromParcel and
 * newArray forward to them so the raw Parcelable.Creator signatures return Object. These beans are
 * the elements that IFlightTicketBeanCreator loads into the flightNoCombination list of a ticket.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

final class FNoCombinationBeanCreator implements Parcelable.Creator {
	/**
	 * Every field is a string, so a read order that drifts from the write order raises no
	 * exception. Dates, times and flags would simply land in neighbouring fields, for example
	 * fromTime holding the toDate value.
	 */
	public FNoCombinationBean readFNoCombinationBean(Parcel parcel) {
		FNoCombinationBean fNoCombinationBean = new FNoCombinationBean();

		fNoCombinationBean.fromCity = parcel.readString();
		fNoCombinationBean.fromCityName = parcel.readString();
		fNoCombinationBean.toCity = parcel.readString();
		fNoCombinationBean.toCityName = parcel.readString();
		fNoCombinationBean.airlineCode = parcel.readString();
		fNoCombinationBean.airlineName = parcel.readString();
		fNoCombinationBean.goOrBack = parcel.readString();
		fNoCombinationBean.flightNo = parcel.readString();
		fNoCombinationBean.fromAirport = parcel.readString();
		fNoCombinationBean.fromAirportName = parcel.readString();
		fNoCombinationBean.toAirport = parcel.readString();
		fNoCombinationBean.toAirportName = parcel.readString();
		fNoCombinationBean.equipType = parcel.readString();
		fNoCombinationBean.fromDate = parcel.readString();
		fNoCombinationBean.fromTime = parcel.readString();
		fNoCombinationBean.toDate = parcel.readString();
		fNoCombinationBean.toTime = parcel.readString();
		fNoCombinationBean.duration = parcel.readString();
		// Flags such as isShareFlight and isPauseFlight travel as strings, not booleans, so they
		// are never parsed here.
		fNoCombinationBean.isShareFlight = parcel.readString();
		fNoCombinationBean.isPauseFlight = parcel.readString();
		fNoCombinationBean.floatOn = parcel.readString();
		fNoCombinationBean.floatOff = parcel.readString();
		fNoCombinationBean.pauseAirport = parcel.readString();
		fNoCombinationBean.pauseTime = parcel.readString();
		fNoCombinationBean.segmentNo = parcel.readString();
		fNoCombinationBean.classCode = parcel.readString();
		fNoCombinationBean.seatLeft = parcel.readString();
		return fNoCombinationBean;
	}

	public FNoCombinationBean[] newFNoCombinationBeanArray(int count) {
		return new FNoCombinationBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFNoCombinationBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFNoCombinationBeanArray(size);
	}
}
