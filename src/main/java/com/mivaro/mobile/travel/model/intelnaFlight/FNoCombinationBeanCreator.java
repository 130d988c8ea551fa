package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for FNoCombinationBean. All twenty-seven fields are read as strings, so dates,
 * times and durations arrive unparsed.
 */
final class FNoCombinationBeanCreator implements Parcelable.Creator {
	public FNoCombinationBean readFNoCombinationBean(Parcel parcel) {
		FNoCombinationBean fNoCombinationBean = new FNoCombinationBean();

		// A Parcel stores values by position only. Adding, removing or reordering a read here
		// without the same change on the write side shifts every later field.
		fNoCombinationBean.flightNo = parcel.readString();
		fNoCombinationBean.airlineCode = parcel.readString();
		fNoCombinationBean.airlineName = parcel.readString();
		fNoCombinationBean.depAirportCode = parcel.readString();
		fNoCombinationBean.depAirportName = parcel.readString();
		fNoCombinationBean.arrAirportCode = parcel.readString();
		fNoCombinationBean.arrAirportName = parcel.readString();
		fNoCombinationBean.depCityCode = parcel.readString();
		fNoCombinationBean.depCityName = parcel.readString();
		fNoCombinationBean.arrCityCode = parcel.readString();
		fNoCombinationBean.arrCityName = parcel.readString();
		fNoCombinationBean.depDate = parcel.readString();
		fNoCombinationBean.depTime = parcel.readString();
		fNoCombinationBean.arrDate = parcel.readString();
		fNoCombinationBean.arrTime = parcel.readString();
		fNoCombinationBean.duration = parcel.readString();
		fNoCombinationBean.planeType = parcel.readString();
		fNoCombinationBean.cabinCode = parcel.readString();
		fNoCombinationBean.cabinName = parcel.readString();
		fNoCombinationBean.depTerminal = parcel.readString();
		fNoCombinationBean.arrTerminal = parcel.readString();
		fNoCombinationBean.stopCity = parcel.readString();
		fNoCombinationBean.stopTime = parcel.readString();
		fNoCombinationBean.shareFlightNo = parcel.readString();
		fNoCombinationBean.mealType = parcel.readString();
		fNoCombinationBean.segmentNo = parcel.readString();
		fNoCombinationBean.flightTime = parcel.readString();
		return fNoCombinationBean;
	}

	public FNoCombinationBean[] newFNoCombinationBeanArray(int count) {
		return new FNoCombinationBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readFNoCombinationBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newFNoCombinationBeanArray(size);
	}
}
