/*
 * Click handler on HotelFlightOrderActivity that opens HotelOrderCenterActivity when
 * TravelConfig.requireLogon returns true.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelOrderCenterActivity;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

class OrderCenterClickListener implements View.OnClickListener {

	final HotelFlightOrderActivity activity;
	
	OrderCenterClickListener(HotelFlightOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// When requireLogon returns false, the intent is passed to LogonActivity.setTarget with
		// HotelOrderCenterActivity as the target instead of being started here.
		if(TravelConfig.requireLogon(activity))
		{
			intent.setClass(activity, HotelOrderCenterActivity.class);
			activity.startActivity(intent);
		}else
			LogonActivity.setTarget(intent, HotelOrderCenterActivity.class);
	}

}
