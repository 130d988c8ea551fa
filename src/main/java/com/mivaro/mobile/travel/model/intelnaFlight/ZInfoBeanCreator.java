/*
 * Rebuilds ZInfoBean entries, each a zCity string and a zTime string, from a Parcel.
 * createFromParcel and newArray forward to the typed helpers, and the resulting beans fill the
 * zInfos list of a ticket.
 */
package com.mivaro.mobile.travel.model.intelnaFlight;

import android.os.Parcel;
import android.os.Parcelable;

final class ZInfoBeanCreator implements Parcelable.Creator {
	/**
	 * Reads zCity then zTime, in the order they were written.
	 */
	public ZInfoBean readZInfoBean(Parcel parcel) {
		ZInfoBean ZInfoBean = new ZInfoBean();

		ZInfoBean.zCity = parcel.readString();
		ZInfoBean.zTime = parcel.readString();
		return ZInfoBean;
	}

	public ZInfoBean[] newZInfoBeanArray(int count) {
		return new ZInfoBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readZInfoBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newZInfoBeanArray(size);
	}
}
