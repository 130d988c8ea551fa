/*
 * Retry action for the detail page: it sets the activity's current type and product id on the
 * request, reissues the goods-detail request, then switches the page to state 0.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
	final HotelGroupDetailActivity activity;

	DetailRefreshClickListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onClick(View paramView) {
		this.activity.groupRequest.setGoodsParams(this.activity.tuangouType,
				this.activity.snProId);
		this.activity.groupRequest.requestGoodsDetail();
		this.activity.updateState(0);
	}
}
