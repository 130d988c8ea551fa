/*
 * Sends a click to the activity's onBackPressed, so this control behaves like the system back key.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

class OrderCenterBackClickListener implements View.OnClickListener {

	final HotelFlightOrderActivity activity;
	
	OrderCenterBackClickListener(HotelFlightOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
