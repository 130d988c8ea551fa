/*
 * Click handler that routes every click on its view to the detail activity's back handling, the
 * same path the hardware back key takes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final HotelGroupDetailActivity activity;

	BackClickListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onClick(View paramView) {
		this.activity.onBackPressed();
	}
}
