package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

/**
 * Handles the return-flight price reply. The progress dialog is dismissed for every message,
 * including unknown ones.
 */
class ReturnFlightHandler extends Handler {
	final IntelnaFlightReturnActivity activity;

	ReturnFlightHandler(IntelnaFlightReturnActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissErrorDialog();
		switch (msg.what) {
		case 2314:

			// On 2314 (the price check passed) this bundles the outbound list from the launch extras
			// with the chosen return list and both price beans, and opens the order form behind the
			// log-on gate.
			Intent intent = new Intent();
			intent.putParcelableArrayListExtra("FlightNoCombination", activity
					.getIntent().getExtras()
					.getParcelableArrayList("FlightNoCombination"));
			intent.putExtra("SysAirPrices", activity.sysAirPrices);
			intent.putParcelableArrayListExtra("backFlightList",
					activity.resultList);
			intent.putExtra("backSysAirPrices", activity.goSysPrice);
			if (TravelConfig.requireLogon(activity)) {
				intent.setClass(activity, InternationalFlightOrderFillActivity.class);
				activity.startActivity(intent);
			} else {
				LogonActivity.setTarget(intent, InternationalFlightOrderFillActivity.class);
			}
			break;

		default:
			break;
		}
	}

}
