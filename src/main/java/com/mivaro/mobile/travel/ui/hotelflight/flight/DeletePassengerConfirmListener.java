/*
 * Confirm handler for deleting the checked passenger rows. It closes the dialog, collects the row
 * indices and traveller ids of checked boxes, and passes them to a new PassengerSaveCallback bound
 * to the activity's handler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.DialogInterface;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.flight.callback.PassengerSaveCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class DeletePassengerConfirmListener implements DialogInterface.OnClickListener {
	final PassengerListActivity activity;

	DeletePassengerConfirmListener(PassengerListActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int deleteNum = 0;
		dialog.dismiss();
		// With no passengers nothing happens, not even the no-selection prompt.
		if (activity.passengerCount > 0) {
			if (activity.passengerCount > 9) {
				// Capped at nine, the same limit the list handler uses for its rows.
				activity.passengerCount = 9;
			}
			List<String> deleteList = new ArrayList<String>();
			List<String> travellerDeleteId = new ArrayList<String>();
			for (int i = 0; i < activity.passengerCount; i++) {
				if (activity.checkBoxes[i].isChecked()) {
					deleteNum++;
					// E.g. with rows 0 and 2 checked, deleteList becomes "0", "2" and deleteNum
					// ends at 2.
					deleteList.add(String.valueOf(i));
					travellerDeleteId.add(String.valueOf(((JsonValue) ((Map) activity.passengers.get(i)).get("travellerId"))
							.getValue()));
					activity.selectedPassengers.add(String.valueOf(((JsonValue) ((Map) activity.passengers.get(i)).get("travellerId"))
							.getValue()));
				}
			}
			activity.addedCount = activity.addedCount - deleteNum;
			if (deleteNum == 0) {
				activity.showToastRes(R.string.flight_passenger_list_delete_prompt);
			} else {
				activity.passengerService = new PassengerSaveCallback(activity, activity.handler);
				// setSelection is called before saveSelection on the same callback object.
				activity.passengerService.setSelection(deleteNum, deleteList, travellerDeleteId, activity.userId);
				activity.passengerService.saveSelection();
			}
		}
	}
}
