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
	 * Fifteen strings are read in a fixed order, from ticketId to remark. GroupTicketBean must
	 * write them in the same order, or every later field shifts.
	 */
	public GroupTicketBean readGroupTicketBean(Parcel source){
		GroupTicketBean bean = new GroupTicketBean();
		bean.ticketId = source.readString();
		bean.ticketNo = source.readString();
		bean.ticketPassword = source.readString();
		bean.ticketName = source.readString();
		bean.validStartDate = source.readString();
		bean.validEndDate = source.readString();
		bean.useTime = source.readString();
		bean.shopName = source.readString();
		bean.ticketPrice = source.readString();
		bean.orderId = source.readString();
		bean.ticketStatus = source.readString();
		bean.refundStatus = source.readString();
		bean.refundTime = source.readString();
		bean.voucherType = source.readString();
		bean.remark = source.readString();
		return bean;
	}

	public GroupTicketBean[] newGroupTicketBeanArray(int size){
		// A negative size throws NegativeArraySizeException.
		return new GroupTicketBean[size];
	}

}
