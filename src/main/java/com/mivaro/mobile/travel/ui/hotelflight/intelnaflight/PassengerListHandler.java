/*
 * Updates the passenger list screen on its main thread from posted messages. Query failures show a
 * toast, and code 2311 also disables delete and confirm. Code 2317 resets the views and reloads,
 * and 2312 shows up to nine loaded passengers. Row views live in parallel arrays on the activity,
 * indexed like passengerList, and row clicks are bound only after a successful load.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class PassengerListHandler extends Handler {

	final InternationalPassengerListActivity activity;

	PassengerListHandler(InternationalPassengerListActivity internationalPassengerListActivity) {

		this.activity = internationalPassengerListActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 2311:
			// Adding stays possible, but delete and confirm are disabled because no rows were
			// loaded to act on.
			activity.dismissErrorDialog();
			activity.addButton.setEnabled(true);
			activity.deleteButton.setEnabled(false);
			activity.sureButton.setEnabled(false);
			activity.showToastRes(R.string.flight_passenger_list_query_failure_prompt);
			break;
		case 535:
			activity.showToast(String.valueOf(msg.obj));
			break;
		case 2317:
			// Views are reset before loadPassengers runs, so the reload starts from a cleared
			// screen.
			activity.resetViews();
			activity.loadPassengers();
			break;
		case 2313:
			activity.dismissErrorDialog();
			activity.showToastRes(R.string.flight_passenger_list_query_failure_prompt);
			break;
		case 2312:
			activity.dismissErrorDialog();
			activity.addButton.setEnabled(true);
			activity.deleteButton.setEnabled(true);
			activity.sureButton.setEnabled(true);
			// passengerTotal keeps the full size while passengerCount is capped below. For
			// example, 12 passengers give a total of 12 and nine visible rows.
			activity.passengerCount = activity.passengerList.size();
			activity.passengerTotal = activity.passengerList.size();
			activity.mainLayout.setVisibility(View.VISIBLE);

			// at most nine passengers are shown
			if (activity.passengerCount > 9) {
				activity.passengerCount = 9;
			}

			// Each shown row takes its name from the firstNameKey entry of the matching passenger
			// map. Rows past passengerCount are not changed here.
			for (int i = 0; i < activity.passengerCount; i++) {
				activity.itemLayouts[i].setVisibility(View.VISIBLE);
				activity.dividers[i].setVisibility(View.VISIBLE);
				activity.checkBoxes[i].setVisibility(View.VISIBLE);
				activity.clickLayouts[i].setVisibility(View.VISIBLE);
				activity.nameViews[i].setVisibility(View.VISIBLE);
				activity.styleViews[i].setVisibility(View.VISIBLE);
				Map json = (Map) activity.passengerList.get(i);
				activity.nameViews[i].setText(((JsonValue) json.get(activity.firstNameKey)).getString());
			}

			// The divider after the last visible row is hidden. With zero passengers, divider 0 is
			// hidden instead, because index count - 1 would be -1.
			if (activity.passengerCount == 0) {
				activity.dividers[0].setVisibility(View.GONE);
			}
			if (activity.passengerCount > 0) {
				activity.dividers[activity.passengerCount - 1].setVisibility(View.GONE);
			}

			// Row and confirm clicks are bound only here, after the rows have data behind them.
			activity.bindItemClicks();
			activity.sureButton.setOnClickListener(activity);
			break;
		case 2318:
			// Delete failure prefers the activity's pendingMessage and falls back to a string
			// resource when that is null or empty.
			if (!TextUtils.isEmpty(activity.pendingMessage)) {
				activity.showToast(activity.pendingMessage);
			} else {
				activity.showToastRes(R.string.flight_passenger_delete_failure_prompt);
			}
			break;
		}
	}

}
