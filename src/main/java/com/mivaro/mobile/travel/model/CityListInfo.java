/*
 * Describes one group-buy city: id, display name and pinyin, written to a Parcel as three strings
 * in that order.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团购城市。cityName是显示名：首字母（热门城市为"-"）加城市名。
 */
public class CityListInfo implements Parcelable {
	public String cityId;
	public String cityName;
	public String pinyin;

	public static final Parcelable.Creator CREATOR = new CityListInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeString(pinyin);
	}
}
