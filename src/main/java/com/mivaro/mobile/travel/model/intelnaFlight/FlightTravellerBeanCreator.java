/*
 * Rebuilds FlightTravellerBean records from a Parcel as thirteen strings read in a fixed sequence.
 * The Object-typed Creator methods forward to the typed helpers.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

final class FlightTravellerBeanCreator implements Parcelable.Creator {
	/**
	 * This order must mirror the write order exactly. A shifted read would put certNo into
	 * certExpiry, for example, without any error, since each field is a plain string.
	 */
	public FlightTravellerBean readFlightTravellerBean(Parcel parcel) {
		FlightTravellerBean flightTravellerBean = new FlightTravellerBean();

		flightTravellerBean.travellerId = parcel.readString();
		flightTravellerBean.name = parcel.readString();
		flightTravellerBean.firstName = parcel.readString();
		flightTravellerBean.lastName = parcel.readString();
		flightTravellerBean.gender = parcel.readString();
		// Birthday, like certExpiry later, stays a string, so no date parsing happens here.
		flightTravellerBean.birthday = parcel.readString();
		flightTravellerBean.nationality = parcel.readString();
		flightTravellerBean.certType = parcel.readString();
		flightTravellerBean.certNo = parcel.readString();
		flightTravellerBean.certExpiry = parcel.readString();
		flightTravellerBean.phone = parcel.readString();
		flightTravellerBean.passengerType = parcel.readString();
		flightTravellerBean.email = parcel.readString();
		return flightTravellerBean;
	}

	public FlightTravellerBean[] newFlightTravellerBeanArray(int count) {
		return new FlightTravellerBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFlightTravellerBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFlightTravellerBeanArray(size);
	}
}
