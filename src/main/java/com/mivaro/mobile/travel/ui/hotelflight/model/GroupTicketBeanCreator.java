/*
 * Rebuilds each GroupTicketBean in an order's ticket list from a parcel and sizes arrays for the
 * Parcelable framework.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupTicketBeanCreator implements
		Parcelable.Creator<GroupTicketBean> {
	@Override
	public GroupTicketBean createFromParcel(Parcel source) {
		return readGroupTicketBean(source);
	}

	@Override
	public GroupTicketBean[] newArray(int size) {
		return newGroupTicketBeanArray(size);
	}

	/**
	 * Sixteen strings are read in a fixed order, from ticketId to usedFlag. GroupTicketBean must
	 * write them in the same order, or every later field shifts.
	 */
	public GroupTicketBean readGroupTicketBean(Parcel source){
		GroupTicketBean bean = new GroupTicketBean();
		// ticketId comes first; GroupOrderBean.getTicketIds later joins these values and skips
		// nulls.
		bean.ticketId = source.readString();
		bean.code = source.readString();
		bean.password = source.readString();
		bean.sendCount = source.readString();
		bean.startTime = source.readString();
		bean.endTime = source.readString();
		bean.preused = source.readString();
		bean.notUsedCount = source.readString();
		bean.overusedText = source.readString();
		bean.usedText = source.readString();
		bean.obsoleteText = source.readString();
		// status is kept as a string. When the return type is 1, the refund screen compares it
		// with "2" to decide which tickets to list.
		bean.status = source.readString();
		bean.voucherOrderId = source.readString();
		bean.spOrderId = source.readString();
		bean.idNumber = source.readString();
		bean.usedFlag = source.readString();
		return bean;
	}

	public GroupTicketBean[] newGroupTicketBeanArray(int size){
		// Unlike the order creator, this does not clamp a negative size, so it throws
		// NegativeArraySizeException.
		return new GroupTicketBean[size];
	}

}
