/*
 * Timer task that closes the error dialog and opens the passenger add screen with flight extras
 * tagged "add", waiting for a result under request code 100.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;

import java.util.TimerTask;

class AddPassengerTimerTask extends TimerTask {
	final PassengerListHandler handler;

	AddPassengerTimerTask(PassengerListHandler handler2) {
		handler = handler2;
	}

	@Override
	public void run() {
		handler.activity.dismissErrorDialog();
		Intent intent = new Intent();
		intent.setClass(handler.activity, PassengerAddOrChangeActivity.class);
		handler.activity.putFlightExtras(intent, "add");
		handler.activity.startActivityForResult(intent, 100);
	}
}
