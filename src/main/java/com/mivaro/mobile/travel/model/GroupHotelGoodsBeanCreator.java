package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for GroupHotelGoodsBean. All nineteen fields travel as strings, including price,
 * discount and soldCount, so nothing is parsed here.
 */
final class GroupHotelGoodsBeanCreator implements
		Parcelable.Creator {
	public GroupHotelGoodsBean readGroupHotelGoodsBean(Parcel parcel) {
		GroupHotelGoodsBean goodsBean = new GroupHotelGoodsBean();

		// Reads must match the write side one for one. A Parcel is positional, so one missing or
		// swapped read shifts every later field.
		goodsBean.goodsId = parcel.readString();
		goodsBean.goodsName = parcel.readString();
		goodsBean.hotelId = parcel.readString();
		goodsBean.hotelName = parcel.readString();
		goodsBean.hotelAddress = parcel.readString();
		goodsBean.cityName = parcel.readString();
		goodsBean.imageUrl = parcel.readString();
		goodsBean.price = parcel.readString();
		goodsBean.originalPrice = parcel.readString();
		goodsBean.discount = parcel.readString();
		goodsBean.soldCount = parcel.readString();
		goodsBean.startTime = parcel.readString();
		goodsBean.endTime = parcel.readString();
		goodsBean.validStartDate = parcel.readString();
		goodsBean.validEndDate = parcel.readString();
		goodsBean.description = parcel.readString();
		goodsBean.notice = parcel.readString();
		goodsBean.phone = parcel.readString();
		goodsBean.status = parcel.readString();
		return goodsBean;
	}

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
