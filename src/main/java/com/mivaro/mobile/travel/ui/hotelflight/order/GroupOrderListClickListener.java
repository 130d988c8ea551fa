/*
 * Click handler on HotelFlightOrderActivity that opens GroupOrderListActivity when
 * TravelConfig.requireLogon returns true.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

class GroupOrderListClickListener implements View.OnClickListener {

	final HotelFlightOrderActivity activity;
	
	GroupOrderListClickListener(HotelFlightOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// When requireLogon returns false, the intent is passed to LogonActivity.setTarget with
		// GroupOrderListActivity as the target instead of being started here.
		if(TravelConfig.requireLogon(activity))
		{
			intent.setClass(activity, GroupOrderListActivity.class);
			activity.startActivity(intent);
		}else
			LogonActivity.setTarget(intent, GroupOrderListActivity.class);
	}

}
