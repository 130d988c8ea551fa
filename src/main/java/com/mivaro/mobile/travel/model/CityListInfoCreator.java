/*
 * Rebuilds CityListInfo objects from a Parcel by reading cityId, cityName and pinyin as strings in
 * that fixed order. createFromParcel and newArray delegate to the typed helpers, so the raw
 * Parcelable.Creator signatures return Object.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CityListInfoCreator implements Parcelable.Creator {
	public CityListInfo readCityListInfo(Parcel parcel) {
		CityListInfo cityListInfo = new CityListInfo();

		cityListInfo.cityId = parcel.readString();
		cityListInfo.cityName = parcel.readString();
		cityListInfo.pinyin = parcel.readString();
		return cityListInfo;
	}

	public CityListInfo[] newCityListInfoArray(int count) {
		return new CityListInfo[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readCityListInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCityListInfoArray(size);
	}
}
