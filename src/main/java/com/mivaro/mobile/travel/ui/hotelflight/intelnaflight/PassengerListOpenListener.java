/*
 * Opens the passenger picker from the order screen when a network connection is reported, tagging
 * the request with the trip flag and date. The result comes back under request code 20; with no
 * network, a toast is shown instead.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerListActivity;
import com.mivaro.mobile.travel.utils.TravelUtils;

class PassengerListOpenListener implements View.OnClickListener {
	final InternationalFlightOrderFiller owner;

	PassengerListOpenListener(InternationalFlightOrderFiller internationalFlightOrderFiller) {
		this.owner = internationalFlightOrderFiller;
	}

	@Override
	public void onClick(View view) {
		if (TravelUtils.getActiveNetworkInfo(owner.activity) != null) {
			Intent intent = new Intent();
			intent.setClass(owner.activity,PassengerListActivity.class);
			// initView must run first: flightType is dereferenced here, and it is always "1" or
			// "0" afterwards, so exactly one branch adds the extras.
			if (owner.flightType.equals("1")) {
				intent.putExtra("flag", "1");
				intent.putExtra("flightDate", owner.departureDate);
			} else if (owner.flightType.equals("0")) {
				intent.putExtra("flag", "0");
				intent.putExtra("flightDate", owner.departureDate);
			}
			owner.activity.startActivityForResult(intent,
					20);
			return;
		}
		owner.activity.showToastRes(R.string.network_not_normal);
	}
}
