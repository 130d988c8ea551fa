/*
 * Holds one international flight offer: seventeen route and time strings, then three lists for
 * segments, transfers and price levels. writeToParcel writes the strings first and the three lists
 * last, in declaration order.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 国际机票航班信息。字段名即接口返回的json key。
 */
public class IFlightTicketBean implements Parcelable {
	public String isReturn;
	public String airlineCode;
	public String airlineName;
	public String fromCityName;
	public String fromCity;
	public String toCityName;
	public String toCity;
	public String fromAirPortName;
	public String fromAirPort;
	public String toAirPortName;
	public String toAirPort;
	public String fromDate;
	public String fromTime;
	public String toDate;
	public String toTime;
	public String totalTime;
	public String overNight;
	/** 航段，FNoCombinationBean */
	public ArrayList flightNoCombination = new ArrayList();
	/** 中转信息，ZInfoBean */
	public ArrayList zInfos = new ArrayList();
	/** 价位，SysAirPricesBean */
	public ArrayList sysAirPrices = new ArrayList();

	public static final Parcelable.Creator CREATOR = new IFlightTicketBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as IFlightTicketBeanCreator reads.
		dest.writeString(isReturn);
		dest.writeString(airlineCode);
		dest.writeString(airlineName);
		dest.writeString(fromCityName);
		dest.writeString(fromCity);
		dest.writeString(toCityName);
		dest.writeString(toCity);
		dest.writeString(fromAirPortName);
		dest.writeString(fromAirPort);
		dest.writeString(toAirPortName);
		dest.writeString(toAirPort);
		dest.writeString(fromDate);
		dest.writeString(fromTime);
		dest.writeString(toDate);
		dest.writeString(toTime);
		dest.writeString(totalTime);
		dest.writeString(overNight);
		// writeList writes the size and then each element together with its type. Elements
		// therefore have to be values that Parcel can write, and the reader needs a class loader
		// that can resolve them.
		dest.writeList(flightNoCombination);
		dest.writeList(zInfos);
		dest.writeList(sysAirPrices);
	}
}
