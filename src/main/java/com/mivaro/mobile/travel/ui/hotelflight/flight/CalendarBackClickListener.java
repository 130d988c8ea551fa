/*
 * Click listener that hands a back button tap to the calendar activity's own back handling.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class CalendarBackClickListener implements View.OnClickListener {
	final CustomCalendarActivity activity;

	CalendarBackClickListener(CustomCalendarActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
