/*
 * Click listener for the booking screen whose onClick returns at once, so taps on the view it is
 * set on do nothing.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/**
 * 
 * 预订页面  空监听
 * 
 */
class EmptyClickListener implements View.OnClickListener {

	final HotelBookActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	EmptyClickListener(HotelBookActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		return;
	}
}
