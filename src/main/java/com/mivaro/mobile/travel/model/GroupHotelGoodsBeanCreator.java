/*
 * Recreates GroupHotelGoodsBean instances from a Parcel by reading each field in a fixed sequence.
 * The untyped createFromParcel and newArray delegate to typed helpers.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for GroupHotelGoodsBean. All fifteen fields travel as strings, including the prices,
 * discount and buyCount, so nothing is parsed here.
 */
final class GroupHotelGoodsBeanCreator implements
		Parcelable.Creator {
	/**
	 * The reads must follow exactly the order the fields were written. If two lines were swapped,
	 * originPrice would silently land in presentPrice, for example, since every value is a string
	 * and nothing fails.
	 */
	public GroupHotelGoodsBean readGroupHotelGoodsBean(Parcel parcel) {
		GroupHotelGoodsBean goodsBean = new GroupHotelGoodsBean();

		goodsBean.presentPrice = parcel.readString();
		goodsBean.originPrice = parcel.readString();
		goodsBean.remainTime = parcel.readString();
		goodsBean.hotelInfo = parcel.readString();
		goodsBean.buyCount = parcel.readString();
		goodsBean.refundMode = parcel.readString();
		goodsBean.expireRefundType = parcel.readString();
		goodsBean.detailUrl = parcel.readString();
		goodsBean.categoryName = parcel.readString();
		goodsBean.bigImageUrl = parcel.readString();
		goodsBean.smallImageUrl = parcel.readString();
		goodsBean.snProId = parcel.readString();
		goodsBean.discount = parcel.readString();
		goodsBean.maxNum = parcel.readString();
		goodsBean.endFlag = parcel.readString();
		return goodsBean;
	}

	/**
	 * Returns an array of count null slots for the framework to fill.
	 */
	public GroupHotelGoodsBean[] newGroupHotelGoodsBeanArray(int count) {
		return new GroupHotelGoodsBean[count];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readGroupHotelGoodsBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newGroupHotelGoodsBeanArray(size);
	}
}
