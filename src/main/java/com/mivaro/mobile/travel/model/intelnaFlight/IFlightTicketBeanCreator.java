package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for IFlightTicketBean. Seventeen string fields come first, then the three nested
 * lists.
 */
final class IFlightTicketBeanCreator implements Parcelable.Creator {
	public IFlightTicketBean readIFlightTicketBean(Parcel parcel) {
		IFlightTicketBean iFlightTicketBean = new IFlightTicketBean();

		// Reads must follow the write order. The lists come last, so they must also be written
		// last.
		iFlightTicketBean.ticketId = parcel.readString();
		iFlightTicketBean.depCityCode = parcel.readString();
		iFlightTicketBean.arrCityCode = parcel.readString();
		iFlightTicketBean.depCityName = parcel.readString();
		iFlightTicketBean.arrCityName = parcel.readString();
		iFlightTicketBean.depDate = parcel.readString();
		iFlightTicketBean.arrDate = parcel.readString();
		iFlightTicketBean.depTime = parcel.readString();
		iFlightTicketBean.arrTime = parcel.readString();
		iFlightTicketBean.airlineCode = parcel.readString();
		iFlightTicketBean.airlineName = parcel.readString();
		iFlightTicketBean.flightNo = parcel.readString();
		iFlightTicketBean.cabinClass = parcel.readString();
		iFlightTicketBean.price = parcel.readString();
		iFlightTicketBean.tax = parcel.readString();
		iFlightTicketBean.totalPrice = parcel.readString();
		iFlightTicketBean.stopCount = parcel.readString();
		// readList adds into the existing lists, so the bean must create these three lists itself.
		// Each class loader lets the entries come back as their bean types.
		parcel.readList(iFlightTicketBean.flightNoCombinations, FNoCombinationBean.class.getClassLoader());
		parcel.readList(iFlightTicketBean.zInfos, ZInfoBean.class.getClassLoader());
		parcel.readList(iFlightTicketBean.sysAirPrices, SysAirPricesBean.class.getClassLoader());
		return iFlightTicketBean;
	}

	public IFlightTicketBean[] newIFlightTicketBeanArray(int count) {
		return new IFlightTicketBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readIFlightTicketBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newIFlightTicketBeanArray(size);
	}
}
