/*
 * Click listener that passes a back button tap on the passenger list to the activity's own back
 * handling.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class PassengerListBackClickListener implements View.OnClickListener {
	final PassengerListActivity activity;

	PassengerListBackClickListener(PassengerListActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
