/*
 * Carries a group-buy shop's name, address and telephone between screens as a Parcelable.
 * writeToParcel writes them in that order, and the creator has to read them back in the same
 * order.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团购订单的门店：名称、地址、电话。
 */
public class GroupShopBean implements Parcelable {
	public String name;
	public String address;
	public String tel;

	public static final Parcelable.Creator<GroupShopBean> CREATOR = new GroupShopBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(tel);
	}
}
