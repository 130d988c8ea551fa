package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

/**
 * Acts like the system back key on the given activity.
 */
class BackClickListener2 implements View.OnClickListener {

	final HotelFlightOrderActivity activity;
	
	BackClickListener2(HotelFlightOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
