/*
 * Opens the flight order list through DeviceInfo.launchActivity, then finishes the order-fill
 * activity, so back navigation does not return to it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderListActivity;

class OrderFillListClickListener implements View.OnClickListener {
	final InternationalFlightOrderFillActivity activity;

	OrderFillListClickListener(InternationalFlightOrderFillActivity aThis) {

		this.activity = aThis;

	}

	@Override
	public void onClick(View v) {
		DeviceInfo.launchActivity(activity, FlightOrderListActivity.class);
		activity.finish();
	}

}
