/*
 * Message handler for the passenger list activity, switching on msg.what. 525 enables the buttons
 * and fills and shows up to nine passenger rows. 526 leaves only the add button enabled and opens
 * the add screen after one second. 527, 534 and 535 show prompts, and 533 resets the views and
 * queries again; other codes are ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class PassengerListHandler extends Handler {
	final PassengerListActivity activity;

	PassengerListHandler(PassengerListActivity activity2) {
		activity = activity2;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 525:
			activity.dismissErrorDialog();
			activity.addButton.setEnabled(true);
			activity.deleteButton.setEnabled(true);
			activity.sureButton.setEnabled(true);
			activity.passengerCount = activity.passengers.size();
			// addedCount keeps the full list size, while passengerCount is capped below for
			// display.
			activity.addedCount = activity.passengers.size();
			activity.passengerLayout.setVisibility(View.VISIBLE);
			// the list shows at most nine passenger rows
			if (activity.passengerCount > 9) {
				activity.passengerCount = 9;
			}
			for (int i = 0; i < activity.passengerCount; i++) {
				activity.passengerLayouts[i].setVisibility(View.VISIBLE);
				activity.dividers[i].setVisibility(View.VISIBLE);
				activity.checkBoxes[i].setVisibility(View.VISIBLE);
				activity.itemLayouts[i].setVisibility(View.VISIBLE);
				activity.nameViews[i].setVisibility(View.VISIBLE);
				activity.styleViews[i].setVisibility(View.VISIBLE);

				activity.nameViews[i].setText(((JsonValue) ((Map) activity.passengers.get(i)).get("firstName")).getString());
				String typePassenger = ((JsonValue) ((Map) activity.passengers.get(i)).get("travellerType")).getString();
				if ("1".equals(typePassenger)) {
					activity.styleViews[i].setText("(成人)");
				}
				if ("2".equals(typePassenger)) {
					activity.styleViews[i].setText("(儿童)");
				}
			}
			if (activity.passengerCount == 0) {
				// With no passengers the first divider is hidden; otherwise the divider under the
				// last shown row is hidden.
				activity.dividers[0].setVisibility(View.GONE);
			}
			if (activity.passengerCount > 0) {
				activity.dividers[activity.passengerCount - 1].setVisibility(View.GONE);
			}
			// Row click handlers are bound only after the rows are filled.
			activity.bindItemClicks();
			activity.sureButton.setOnClickListener(activity);
			break;
		case 526:
			activity.addButton.setEnabled(true);
			activity.deleteButton.setEnabled(false);
			activity.sureButton.setEnabled(false);
			// The task runs on the Timer's own thread after 1000 ms; the finally cancels the timer
			// so its thread ends even if the task throws.
			final Timer timer = new Timer();
			final TimerTask addTask = new AddPassengerTimerTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						addTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 1000);
			break;
		case 527:
			activity.dismissErrorDialog();
			activity.showToastRes(R.string.flight_passenger_list_query_failure_prompt);
			break;
		case 533:
			activity.resetViews();
			activity.queryPassengers();
			break;
		case 534:
			// A non-empty addOrChangeFlag is shown as the message in place of the generic delete
			// failure text.
			if (!TextUtils.isEmpty(activity.addOrChangeFlag)) {
				activity.showToast(activity.addOrChangeFlag);
			} else {
				activity.showToastRes(R.string.flight_passenger_delete_failure_prompt);
			}
			break;
		case 535:
			// String.valueOf turns a null obj into the text "null" rather than throwing.
			activity.showToast(String.valueOf(msg.obj));
			break;
		}
	}
}
