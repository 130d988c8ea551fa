/*
 * Rebuilds a GroupShopBean from a parcel by reading name, address and tel in that order, which
 * must match how GroupShopBean writes them. newArray passes size straight to the array
 * constructor.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupShopBeanCreator implements
		Parcelable.Creator<GroupShopBean> {
	@Override
	public GroupShopBean createFromParcel(Parcel source) {
		return readGroupShopBean(source);
	}

	@Override
	public GroupShopBean[] newArray(int size) {
		return newGroupShopBeanArray(size);
	}

	public GroupShopBean readGroupShopBean(Parcel source){
		GroupShopBean bean = new GroupShopBean();
		bean.name = source.readString();
		bean.address = source.readString();
		bean.tel = source.readString();
		return bean;
	}

	public GroupShopBean[] newGroupShopBeanArray(int size){
		return new GroupShopBean[size];
	}
}
