/*
 * Holds one store of a group-buy item (name, address, phone and traffic tip) as public strings,
 * written to a Parcel as four strings in that order.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团购商品的门店：名称、地址、电话和交通提示。
 */
public class HotelServerAddrInfo implements Parcelable {
	public String name;
	public String address;
	public String phone;
	public String trafficTip;

	public static final Parcelable.Creator CREATOR = new HotelServerAddrInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(trafficTip);
	}
}
