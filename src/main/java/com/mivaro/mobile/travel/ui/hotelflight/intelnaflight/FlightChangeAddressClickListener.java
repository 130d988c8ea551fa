/*
 * Click listener for address editing that keeps a reference to the receiving-address activity it
 * was created for.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

/**
 * 地址编辑 点击事件绑定
 * 
 */
class FlightChangeAddressClickListener implements android.view.View.OnClickListener {
	
	/**
	 * Activity given at construction, fixed for the listener's lifetime.
	 */
	final FlightChangeReceivingAddressActivity activity;
	
	FlightChangeAddressClickListener(FlightChangeReceivingAddressActivity flightchangereceivingaddressactivity) {
		activity = flightchangereceivingaddressactivity;
	}

	@Override
	public void onClick(View v) {
		// 无操作
	}

}
