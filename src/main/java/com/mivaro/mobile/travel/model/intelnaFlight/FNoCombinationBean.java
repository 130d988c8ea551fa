/*
 * Holds one flight segment of an international ticket as twenty-seven public strings covering
 * cities, airline, airports, dates and times, stop-over details, segment number, class code and
 * seats left. writeToParcel writes each field once, in declaration order.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国际机票航段信息。字段名即接口返回的json key。
 */
public class FNoCombinationBean implements Parcelable {
	/**
	 * Cities, airlines and airports each come as a code field beside a display-name field, and the
	 * two are set separately.
	 */
	public String fromCity;
	public String fromCityName;
	public String toCity;
	public String toCityName;
	public String airlineCode;
	public String airlineName;
	public String goOrBack;
	public String flightNo;
	public String fromAirport;
	public String fromAirportName;
	public String toAirport;
	public String toAirportName;
	public String equipType;
	public String fromDate;
	public String fromTime;
	public String toDate;
	public String toTime;
	public String duration;
	/**
	 * Yes/no values such as isShareFlight and isPauseFlight are strings, not booleans, so callers
	 * compare their text.
	 */
	public String isShareFlight;
	public String isPauseFlight;
	public String floatOn;
	public String floatOff;
	public String pauseAirport;
	public String pauseTime;
	public String segmentNo;
	public String classCode;
	public String seatLeft;

	public static final Parcelable.Creator CREATOR = new FNoCombinationBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as FNoCombinationBeanCreator reads.
		dest.writeString(fromCity);
		dest.writeString(fromCityName);
		dest.writeString(toCity);
		dest.writeString(toCityName);
		dest.writeString(airlineCode);
		dest.writeString(airlineName);
		dest.writeString(goOrBack);
		dest.writeString(flightNo);
		dest.writeString(fromAirport);
		dest.writeString(fromAirportName);
		dest.writeString(toAirport);
		dest.writeString(toAirportName);
		dest.writeString(equipType);
		dest.writeString(fromDate);
		dest.writeString(fromTime);
		dest.writeString(toDate);
		dest.writeString(toTime);
		dest.writeString(duration);
		dest.writeString(isShareFlight);
		dest.writeString(isPauseFlight);
		dest.writeString(floatOn);
		dest.writeString(floatOff);
		dest.writeString(pauseAirport);
		dest.writeString(pauseTime);
		dest.writeString(segmentNo);
		dest.writeString(classCode);
		// seatLeft is written last, so a reader that stops early leaves only this field unset.
		dest.writeString(seatLeft);
	}
}
