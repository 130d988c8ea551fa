/*
 * Holds one passenger of an international flight booking as thirteen strings covering name parts,
 * gender, birthday, nationality, certificate, phone, passenger type and email, written to a Parcel
 * in declaration order.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国际机票乘机人。
 */
public class FlightTravellerBean implements Parcelable {
	public String travellerId;
	/**
	 * name sits beside firstName and lastName. Nothing here derives one from the others, so each
	 * must be set on its own.
	 */
	public String name;
	public String firstName;
	public String lastName;
	public String gender;
	public String birthday;
	public String nationality;
	public String certType;
	public String certNo;
	public String certExpiry;
	public String phone;
	public String passengerType;
	public String email;

	public static final Parcelable.Creator CREATOR = new FlightTravellerBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as FlightTravellerBeanCreator reads.
		dest.writeString(travellerId);
		dest.writeString(name);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeString(nationality);
		dest.writeString(certType);
		dest.writeString(certNo);
		dest.writeString(certExpiry);
		dest.writeString(phone);
		dest.writeString(passengerType);
		dest.writeString(email);
	}
}
