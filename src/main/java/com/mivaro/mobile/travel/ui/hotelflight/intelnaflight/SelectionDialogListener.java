/*
 * Handles a choice in the credential type dialog: it shows the name at the chosen index and puts
 * the activity's remark into the ID number field.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.DialogInterface;

class SelectionDialogListener implements DialogInterface.OnClickListener {

	final InternationalPassengerAddActivity activity;

	SelectionDialogListener(InternationalPassengerAddActivity internationalPassengerAddActivity) {

		this.activity = internationalPassengerAddActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int pos) {
		// pos indexes credentialStyleNames, so the dialog's items must come from the same array in
		// the same order.
		activity.idStyleView.setText(activity.credentialStyleNames[pos]);
		activity.idNumEdit.setText(activity.remark);
	}

}
