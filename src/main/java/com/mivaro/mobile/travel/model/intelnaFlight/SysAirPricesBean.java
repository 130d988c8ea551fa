/*
 * Holds one price level of an international flight as twenty-three strings plus two string lists,
 * classCode and seatLeft. writeToParcel writes them in declaration order, using writeStringList
 * for the two lists.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 国际机票价位信息。字段名即接口返回的json key（SeatLeft存于seatLeft）。
 */
public class SysAirPricesBean implements Parcelable {
	public String goTobackId;
	public String fromCity;
	public String toCity;
	public String airlineCode;
	/**
	 * Prices come in adt and chd pairs (in, base, sys, tax, favor, sale), all kept as strings.
	 */
	public String adtInPrice;
	public String adtPrice;
	public String adtSysPrice;
	public String adtTax;
	public String chdInPrice;
	public String chdPrice;
	public String chdTax;
	public String chdSysPrice;
	public String overNight;
	public String limitCondition;
	public String gdsData;
	public String isOverCountry;
	public String adtFavorPrice;
	public String chdFavorPrice;
	public String adtSalePrice;
	public String chdSalePrice;
	public String vendorCode;
	/**
	 * The classCode list and the classCodeR string sit side by side, and nothing here derives one
	 * from the other.
	 */
	public ArrayList<String> classCode = new ArrayList<String>();
	public String classCodeR;
	public String isShort;
	/**
	 * Starts as an empty list, so writeStringList gets a list unless a caller assigns null.
	 */
	public ArrayList<String> seatLeft = new ArrayList<String>();

	public static final Parcelable.Creator CREATOR = new SysAirPricesBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as SysAirPricesBeanCreator reads.
		dest.writeString(goTobackId);
		dest.writeString(fromCity);
		dest.writeString(toCity);
		dest.writeString(airlineCode);
		dest.writeString(adtInPrice);
		dest.writeString(adtPrice);
		dest.writeString(adtSysPrice);
		dest.writeString(adtTax);
		dest.writeString(chdInPrice);
		dest.writeString(chdPrice);
		dest.writeString(chdTax);
		dest.writeString(chdSysPrice);
		dest.writeString(overNight);
		dest.writeString(limitCondition);
		dest.writeString(gdsData);
		dest.writeString(isOverCountry);
		dest.writeString(adtFavorPrice);
		dest.writeString(chdFavorPrice);
		dest.writeString(adtSalePrice);
		dest.writeString(chdSalePrice);
		dest.writeString(vendorCode);
		// writeStringList writes the count and then each string, so the reader must use a
		// string-list read at this same position.
		dest.writeStringList(classCode);
		dest.writeString(classCodeR);
		dest.writeString(isShort);
		dest.writeStringList(seatLeft);
	}
}
