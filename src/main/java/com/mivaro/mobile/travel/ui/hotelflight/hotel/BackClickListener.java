/*
 * Click listener that hands a tap on the hotel search screen to the activity's own back handling,
 * as if the back key were pressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/**
 * 
 * 酒店搜索页面 返回监听器
 * 
 */
class BackClickListener implements View.OnClickListener {

	final HotelSearchActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	BackClickListener(HotelSearchActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
