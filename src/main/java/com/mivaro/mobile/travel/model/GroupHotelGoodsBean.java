/*
 * Holds the detail of one group-buy item as fifteen public strings covering prices, remaining
 * time, refund flags, image URLs and purchase limits. writeToParcel writes each of them once, in
 * declaration order.
 */
package com.mivaro.mobile.travel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 团购商品详情。
 */
public class GroupHotelGoodsBean implements Parcelable {
	// 团购价
	public String presentPrice;
	// 原价
	public String originPrice;
	// 剩余时间(毫秒)
	public String remainTime;
	public String hotelInfo;
	// 已购人数
	public String buyCount;
	// "0"不承诺未消费退款
	public String refundMode;
	// "1"承诺过期退款
	public String expireRefundType;
	public String detailUrl;
	public String categoryName;
	public String bigImageUrl;
	public String smallImageUrl;
	public String snProId;
	public String discount;
	// 单次最多购买数量
	public String maxNum;
	public String endFlag;

	public static final Parcelable.Creator CREATOR = new GroupHotelGoodsBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as GroupHotelGoodsBeanCreator reads.
		dest.writeString(presentPrice);
		dest.writeString(originPrice);
		dest.writeString(remainTime);
		dest.writeString(hotelInfo);
		dest.writeString(buyCount);
		dest.writeString(refundMode);
		dest.writeString(expireRefundType);
		dest.writeString(detailUrl);
		dest.writeString(categoryName);
		dest.writeString(bigImageUrl);
		dest.writeString(smallImageUrl);
		dest.writeString(snProId);
		dest.writeString(discount);
		dest.writeString(maxNum);
		// A new field must be written and read at the same position on both sides, or every value
		// after it shifts into the wrong field.
		dest.writeString(endFlag);
	}
}
