/*
 * Opens the passenger edit screen for a tapped row and waits for a result under request code 1000.
 * The intent carries all passengers through buildPassengerMaps, the "change" mode, and the row's
 * zero-based index as "num".
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;

class PassengerItemClickListener implements View.OnClickListener {
	final PassengerListActivity activity;

	PassengerItemClickListener(PassengerListActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, PassengerAddOrChangeActivity.class);
		// changeInfo carries every passenger, not just the tapped one; num picks the row within
		// it.
		intent.putExtra("changeInfo", activity.buildPassengerMaps(activity.passengers));
		intent.putExtra("addOrChange", "change");
		// The nine row layouts map to indices 0 to 8; a view with any other id sends no "num"
		// extra.
		switch (view.getId()) {
		case R.id.flight_passenger_list_layout_one:
			intent.putExtra("num", 0);
			break;
		case R.id.flight_passenger_list_layout_two:
			intent.putExtra("num", 1);
			break;
		case R.id.flight_passenger_list_layout_three:
			intent.putExtra("num", 2);
			break;
		case R.id.flight_passenger_list_layout_four:
			intent.putExtra("num", 3);
			break;
		case R.id.flight_passenger_list_layout_five:
			intent.putExtra("num", 4);
			break;
		case R.id.flight_passenger_list_layout_six:
			intent.putExtra("num", 5);
			break;
		case R.id.flight_passenger_list_layout_seven:
			intent.putExtra("num", 6);
			break;
		case R.id.flight_passenger_list_layout_eight:
			intent.putExtra("num", 7);
			break;
		case R.id.flight_passenger_list_layout_nine:
			intent.putExtra("num", 8);
			break;
		}
		activity.putFlightExtras(intent, "change");
		activity.startActivityForResult(intent, 1000);
	}
}
