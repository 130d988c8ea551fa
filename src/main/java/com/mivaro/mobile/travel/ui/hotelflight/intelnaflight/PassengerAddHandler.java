/*
 * Handles results posted to the passenger add screen's main thread. Each of the three handled
 * codes closes the progress dialog and shows a toast; 2319 also finishes the screen with result
 * 100.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class PassengerAddHandler extends Handler {

	final InternationalPassengerAddActivity activity;

	PassengerAddHandler(InternationalPassengerAddActivity internationalPassengerAddActivity) {
		this.activity = internationalPassengerAddActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2319:
			activity.progressDialog.dismiss();
			activity.showToast(activity.getResources().getString(R.string.flight_passenger_list_add_success));
			activity.finishWithResult(100);
			break;
		case 2320:
			activity.progressDialog.dismiss();
			// Here the toast text comes from the activity's pendingValue field, while code 2321
			// uses the message's obj instead.
			activity.showToast(activity.pendingValue);
			break;
		case 2321:
			activity.progressDialog.dismiss();
			activity.showToast(String.valueOf(msg.obj));
			break;
		}
	}
}
