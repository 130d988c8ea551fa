/*
 * Click listener that hands a tap on the booking screen's back control to the activity's normal
 * back handling.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/**
 * 
 * 预订页面 返回监听器
 * 
 */
class HotelBookBackListener implements View.OnClickListener {

	final HotelBookActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	HotelBookBackListener(HotelBookActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
