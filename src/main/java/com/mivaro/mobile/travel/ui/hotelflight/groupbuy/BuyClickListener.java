/*
 * Puts the current goods' product id, purchase limit, group-buy type, category id and name, and
 * unit price into an Intent for the order-fill screen. It starts that screen only when
 * TravelConfig.requireLogon returns true for this activity; otherwise it passes the Intent and
 * target class to LogonActivity.setTarget.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

class BuyClickListener implements View.OnClickListener {
	final HotelGroupDetailActivity activity;

	BuyClickListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onClick(View paramView) {
		Intent  intent = new Intent();
		// Every extra is read from activity.goodsBean, so the detail handler must have set it
		// before a click, or these reads throw a NullPointerException.
		intent.putExtra("snProId", this.activity.goodsBean.snProId);
		intent.putExtra("maxNum", this.activity.goodsBean.maxNum);
		intent.putExtra("tuanGouType", this.activity.tuangouType);
		intent.putExtra("categoryId",this.activity.groupType);
		intent.putExtra("categoryName",this.activity.goodsBean.categoryName);
		intent.putExtra("singlePrice", this.activity.goodsBean.presentPrice);
		if (TravelConfig.requireLogon(this.activity)) {
			intent.setClass(this.activity, GroupOrderFillActivity.class);
			this.activity.startActivity(intent);
			return;
		}
		LogonActivity.setTarget(intent, GroupOrderFillActivity.class);
	}
}
