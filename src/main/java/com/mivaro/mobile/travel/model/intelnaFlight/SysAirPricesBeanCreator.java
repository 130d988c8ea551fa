package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for SysAirPricesBean. Prices and taxes are read as strings, not numbers.
 */
final class SysAirPricesBeanCreator implements Parcelable.Creator {
	public SysAirPricesBean readSysAirPricesBean(Parcel parcel) {
		SysAirPricesBean sysAirPricesBean = new SysAirPricesBean();

		// Reads must follow the write order. The two string lists sit between plain strings, so
		// their positions must match the write side too.
		sysAirPricesBean.priceId = parcel.readString();
		sysAirPricesBean.airlineCode = parcel.readString();
		sysAirPricesBean.cabinClass = parcel.readString();
		sysAirPricesBean.cabinCode = parcel.readString();
		sysAirPricesBean.adultPrice = parcel.readString();
		sysAirPricesBean.adultTax = parcel.readString();
		sysAirPricesBean.childPrice = parcel.readString();
		sysAirPricesBean.childTax = parcel.readString();
		sysAirPricesBean.infantPrice = parcel.readString();
		sysAirPricesBean.infantTax = parcel.readString();
		sysAirPricesBean.currency = parcel.readString();
		sysAirPricesBean.totalPrice = parcel.readString();
		sysAirPricesBean.ticketType = parcel.readString();
		sysAirPricesBean.refundRule = parcel.readString();
		sysAirPricesBean.changeRule = parcel.readString();
		sysAirPricesBean.baggageRule = parcel.readString();
		sysAirPricesBean.validity = parcel.readString();
		sysAirPricesBean.seatCount = parcel.readString();
		sysAirPricesBean.fareBasis = parcel.readString();
		sysAirPricesBean.priceSource = parcel.readString();
		sysAirPricesBean.policyId = parcel.readString();
		// readStringList fills the existing remarks list, so the bean must create that list
		// itself. The same holds for ruleTexts.
		parcel.readStringList(sysAirPricesBean.remarks);
		sysAirPricesBean.ticketDeadline = parcel.readString();
		sysAirPricesBean.officeId = parcel.readString();
		parcel.readStringList(sysAirPricesBean.ruleTexts);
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
