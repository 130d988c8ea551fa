/*
 * Click handler that shows the passenger add screen's managed dialog with the id fixed at
 * construction, so one class can serve several buttons.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

	final InternationalPassengerAddActivity activity;
	
	private int dialogId = 0;

	public ShowDialogClickListener(InternationalPassengerAddActivity activity, int dialogId) {
		super();
		this.activity = activity;
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(dialogId);
	}

}
