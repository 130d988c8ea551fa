/*
 * Restores SysAirPricesBean fare records from a Parcel. It reads twenty-one strings, the classCode
 * list, two more strings and the seatLeft list, in that order. The typed helpers do the work, and
 * createFromParcel and newArray forward to them. These are the price entries whose first element
 * FlightCheckRequest converts to JSON.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

final class SysAirPricesBeanCreator implements Parcelable.Creator {
	public SysAirPricesBean readSysAirPricesBean(Parcel parcel) {
		SysAirPricesBean sysAirPricesBean = new SysAirPricesBean();

		sysAirPricesBean.goTobackId = parcel.readString();
		sysAirPricesBean.fromCity = parcel.readString();
		sysAirPricesBean.toCity = parcel.readString();
		sysAirPricesBean.airlineCode = parcel.readString();
		// Adult and child prices, taxes and sale prices are all kept as strings, so nothing is
		// parsed here.
		sysAirPricesBean.adtInPrice = parcel.readString();
		sysAirPricesBean.adtPrice = parcel.readString();
		sysAirPricesBean.adtSysPrice = parcel.readString();
		sysAirPricesBean.adtTax = parcel.readString();
		sysAirPricesBean.chdInPrice = parcel.readString();
		sysAirPricesBean.chdPrice = parcel.readString();
		sysAirPricesBean.chdTax = parcel.readString();
		sysAirPricesBean.chdSysPrice = parcel.readString();
		sysAirPricesBean.overNight = parcel.readString();
		sysAirPricesBean.limitCondition = parcel.readString();
		sysAirPricesBean.gdsData = parcel.readString();
		sysAirPricesBean.isOverCountry = parcel.readString();
		sysAirPricesBean.adtFavorPrice = parcel.readString();
		sysAirPricesBean.chdFavorPrice = parcel.readString();
		sysAirPricesBean.adtSalePrice = parcel.readString();
		sysAirPricesBean.chdSalePrice = parcel.readString();
		sysAirPricesBean.vendorCode = parcel.readString();
		// readStringList fills the existing classCode list, so the bean must create that list
		// itself. The same holds for seatLeft.
		parcel.readStringList(sysAirPricesBean.classCode);
		// classCodeR and isShort sit between the two list reads, so moving either list read would
		// misalign every value after it.
		sysAirPricesBean.classCodeR = parcel.readString();
		sysAirPricesBean.isShort = parcel.readString();
		parcel.readStringList(sysAirPricesBean.seatLeft);
		return sysAirPricesBean;
	}

	public SysAirPricesBean[] newSysAirPricesBeanArray(int count) {
		return new SysAirPricesBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readSysAirPricesBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSysAirPricesBeanArray(size);
	}
}
