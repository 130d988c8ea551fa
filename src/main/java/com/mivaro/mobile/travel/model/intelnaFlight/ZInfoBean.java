/*
 * Holds one transfer of an international flight, a city and a stop time, written to a Parcel as
 * two strings.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国际机票中转信息：中转城市和停留时间。
 */
public class ZInfoBean implements Parcelable {
	public String zCity;
	public String zTime;

	public static final Parcelable.Creator CREATOR = new ZInfoBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(zCity);
		dest.writeString(zTime);
	}
}
