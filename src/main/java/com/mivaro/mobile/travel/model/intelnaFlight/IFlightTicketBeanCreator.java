/*
 * Rebuilds IFlightTicketBean tickets from a Parcel. It reads seventeen string fields first, then
 * three lists of nested beans: flightNoCombination, zInfos and sysAirPrices. The untyped Creator
 * methods forward to the typed helpers.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

final class IFlightTicketBeanCreator implements Parcelable.Creator {
	public IFlightTicketBean readIFlightTicketBean(Parcel parcel) {
		IFlightTicketBean iFlightTicketBean = new IFlightTicketBean();

		iFlightTicketBean.isReturn = parcel.readString();
		iFlightTicketBean.airlineCode = parcel.readString();
		iFlightTicketBean.airlineName = parcel.readString();
		iFlightTicketBean.fromCityName = parcel.readString();
		iFlightTicketBean.fromCity = parcel.readString();
		iFlightTicketBean.toCityName = parcel.readString();
		iFlightTicketBean.toCity = parcel.readString();
		iFlightTicketBean.fromAirPortName = parcel.readString();
		iFlightTicketBean.fromAirPort = parcel.readString();
		iFlightTicketBean.toAirPortName = parcel.readString();
		iFlightTicketBean.toAirPort = parcel.readString();
		iFlightTicketBean.fromDate = parcel.readString();
		iFlightTicketBean.fromTime = parcel.readString();
		iFlightTicketBean.toDate = parcel.readString();
		iFlightTicketBean.toTime = parcel.readString();
		iFlightTicketBean.totalTime = parcel.readString();
		iFlightTicketBean.overNight = parcel.readString();
		// readList appends into the list the bean already holds, so flightNoCombination, zInfos
		// and sysAirPrices must be created by the bean and must not be null. The class loader lets
		// the Parcel find the Parcelable creator for each element.
		parcel.readList(iFlightTicketBean.flightNoCombination, FNoCombinationBean.class.getClassLoader());
		parcel.readList(iFlightTicketBean.zInfos, ZInfoBean.class.getClassLoader());
		// The three lists must be read in the same order they were written, after all the string
		// fields.
		parcel.readList(iFlightTicketBean.sysAirPrices, SysAirPricesBean.class.getClassLoader());
		return iFlightTicketBean;
	}

	public IFlightTicketBean[] newIFlightTicketBeanArray(int count) {
		return new IFlightTicketBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readIFlightTicketBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newIFlightTicketBeanArray(size);
	}
}
