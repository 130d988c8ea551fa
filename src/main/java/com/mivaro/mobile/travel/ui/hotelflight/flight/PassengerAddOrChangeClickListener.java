/*
 * Click listener that opens the date picker of the passenger add-or-change screen whenever its
 * view is tapped.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class PassengerAddOrChangeClickListener implements View.OnClickListener {
	final PassengerAddOrChangeActivity activity;

	PassengerAddOrChangeClickListener(PassengerAddOrChangeActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View view) {
		activity.showDatePicker();
	}
}
