/*
 * Rebuilds a GroupOrderBean from a parcel by setting its package-visible fields directly, in
 * exactly the order GroupOrderBean.writeToParcel writes them.
 */
package com.mivaro.mobile.travel.ui.hotelflight.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupOrderBeanCreator implements
		Parcelable.Creator<GroupOrderBean> {
	@Override
	public GroupOrderBean createFromParcel(Parcel source) {
		return readGroupOrderBean(source);
	}

	@Override
	public GroupOrderBean[] newArray(int size) {
		return newGroupOrderBeanArray(size);
	}

	public GroupOrderBean readGroupOrderBean(Parcel source){
		GroupOrderBean bean = new GroupOrderBean();
		bean.groupType = source.readString();   //团购类型
		bean.orderId = source.readString();     //订单号
		bean.orderTime = source.readString();   //订单日期
		bean.productName = source.readString(); //产品名称
		bean.productId = source.readString();   //产品编号
		bean.count = source.readString();       //产品数量
		bean.orderState = source.readString();  //订单状态
		bean.price = source.readString();     //商品价格
		bean.userInfo = source.readString();    //用户信息
		bean.memo = source.readString();
		bean.address = source.readString();
		bean.remark = source.readString();       //商品备注
		// This is the only int in the sequence, and it sits between remark and storeName on both
		// sides.
		bean.returnType = source.readInt();
		bean.storeName = source.readString();    //店铺名称
		bean.refundRule = source.readString();   //退款要求
		// readList appends into the lists the new bean has already created, so the order ends up
		// with only the shops and tickets from this parcel.
		source.readList(bean.shopList, GroupShopBean.class.getClassLoader());
		source.readList(bean.ticketList, GroupTicketBean.class.getClassLoader());
		return bean;
	}

	public GroupOrderBean[] newGroupOrderBeanArray(int size){
		// A negative size becomes an empty array instead of reaching the array constructor.
		return new GroupOrderBean[size <= 0 ? 0 : size];
	}

}
