/*
 * Builds share text from a string resource and shares it by SMS. Normal group deals fill in the
 * first store's name and address, and other deals fill in the goods category name.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.model.HotelServerAddrInfo;
import com.mivaro.mobile.travel.utils.ShareUtils;

class ShareClickListener implements View.OnClickListener {
	final HotelGroupDetailActivity activity;

	ShareClickListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onClick(View paramView) {
		if (activity.isNormalGroup) {
			String str1 = "";
			String str2 = "";
			// With no stores, the name and address stay empty strings, so the message still
			// formats.
			if (this.activity.goodsImages != null && 
					!this.activity.goodsImages.isEmpty()) {
				HotelServerAddrInfo localHotelServerAddrInfo1 =  (HotelServerAddrInfo) this.activity.goodsImages.get(0);
				str1 = localHotelServerAddrInfo1.name;
				str2 = localHotelServerAddrInfo1.address;
			}
			 String str3 = String.format(this.activity.getResources().getString(R.string.hotel_groupbuy_shareinfo),
							new Object[] { str1, str2 });
			// WeChat registration runs only on the normal-group path.
			ShareUtils.registerWeixin(this.activity);
			ShareUtils.shareBySms(this.activity, str3);
			return;
		}
		String str = "";
		// Before the detail loads, goodsBean is null and the category stays an empty string.
		if (activity.goodsBean != null){
			str = this.activity.goodsBean.categoryName;
		}
		String str4 = String.format(this.activity.getResources().getString(R.string.travel_groupbuy_shareinfo),
						new Object[] { str });
		ShareUtils.shareBySms(this.activity, str4);
	}
}
