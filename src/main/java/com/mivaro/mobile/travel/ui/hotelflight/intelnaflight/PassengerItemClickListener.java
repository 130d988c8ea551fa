/*
 * Opens the passenger add screen in edit mode for the tapped row of the passenger list. It passes
 * every passenger as maps plus the tapped row's index under numKey, so the edit screen can pick
 * one out. The list screen then waits for the edit screen's result under request code 1000.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;

class PassengerItemClickListener implements View.OnClickListener {

    final InternationalPassengerListActivity activity;

	PassengerItemClickListener(InternationalPassengerListActivity internationalPassengerListActivity) {

		this.activity = internationalPassengerListActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, InternationalPassengerAddActivity.class);
		intent.putExtra("updateInfo", activity.buildPassengerMaps(activity.passengerList));
		intent.putExtra("addOrUpdate", "change");
		// Row layouts one to nine map to indices 0 to 8, matching the nine rows
		// PassengerListHandler can show. A view with any other id adds no index extra.
		switch (v.getId()) {
		case R.id.flight_passenger_list_layout_one:
			intent.putExtra(activity.numKey, 0);
			break;
		case R.id.flight_passenger_list_layout_two:
			intent.putExtra(activity.numKey, 1);
			break;
		case R.id.flight_passenger_list_layout_three:
			intent.putExtra(activity.numKey, 2);
			break;
		case R.id.flight_passenger_list_layout_four:
			intent.putExtra(activity.numKey, 3);
			break;
		case R.id.flight_passenger_list_layout_five:
			intent.putExtra(activity.numKey, 4);
			break;
		case R.id.flight_passenger_list_layout_six:
			intent.putExtra(activity.numKey, 5);
			break;
		case R.id.flight_passenger_list_layout_seven:
			intent.putExtra(activity.numKey, 6);
			break;
		case R.id.flight_passenger_list_layout_eight:
			intent.putExtra(activity.numKey, 7);
			break;
		case R.id.flight_passenger_list_layout_nine:
			intent.putExtra(activity.numKey, 8);
			break;
		}
		// The activity adds the change action's remaining extras after the index is set and before
		// the screen starts.
		activity.putActionExtras(intent, "change");
		activity.startActivityForResult(intent, 1000);
	}

}
