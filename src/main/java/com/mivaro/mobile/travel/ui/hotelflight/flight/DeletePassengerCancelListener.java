/*
 * Dialog button listener that only closes the dialog it is attached to; nothing on the passenger
 * list changes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.DialogInterface;

class DeletePassengerCancelListener implements DialogInterface.OnClickListener {
	final PassengerListActivity activity;

	DeletePassengerCancelListener(PassengerListActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
