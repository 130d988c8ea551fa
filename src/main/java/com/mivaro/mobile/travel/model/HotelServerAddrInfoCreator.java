/*
 * Restores HotelServerAddrInfo objects from a Parcel as four strings, read as name, address, phone
 * and trafficTip. The untyped Creator methods forward to the typed helpers.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HotelServerAddrInfoCreator implements Parcelable.Creator {
	/**
	 * Reading out of the written order would shift values between fields without any error, since
	 * all four are strings.
	 */
	public HotelServerAddrInfo readHotelServerAddrInfo(Parcel parcel) {
		HotelServerAddrInfo hotelServerAddrInfo = new HotelServerAddrInfo();

		hotelServerAddrInfo.name = parcel.readString();
		hotelServerAddrInfo.address = parcel.readString();
		hotelServerAddrInfo.phone = parcel.readString();
		hotelServerAddrInfo.trafficTip = parcel.readString();
		return hotelServerAddrInfo;
	}

	public HotelServerAddrInfo[] newHotelServerAddrInfoArray(int count) {
		return new HotelServerAddrInfo[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readHotelServerAddrInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newHotelServerAddrInfoArray(size);
	}
}
