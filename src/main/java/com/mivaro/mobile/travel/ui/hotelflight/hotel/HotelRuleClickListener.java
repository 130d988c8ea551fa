/*
 * Handles a tap on the phone control of the hotel rules screen by offering the service hotline.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.travel.utils.TravelUtils;

/**
 * 
 * 酒店规则页面 电话监听器
 * 
 */
class HotelRuleClickListener implements View.OnClickListener {

	final HotelRuleActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	HotelRuleClickListener(HotelRuleActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(View view) {
		// The hotline dialog is shown only when TravelUtils.checkPhoneState returns true for this
		// activity; otherwise the tap does nothing.
		if(TravelUtils.checkPhoneState(activity)){
			TravelUtils.showServiceHotlineDialog(activity);
		}
	}
}
