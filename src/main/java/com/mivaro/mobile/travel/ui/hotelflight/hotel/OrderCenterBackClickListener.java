/*
 * Forwards a click on the order center's back control to the activity's onBackPressed, so it acts
 * like the back key.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

class OrderCenterBackClickListener implements View.OnClickListener {
	
	final HotelOrderCenterActivity activity;
	
	OrderCenterBackClickListener(HotelOrderCenterActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
