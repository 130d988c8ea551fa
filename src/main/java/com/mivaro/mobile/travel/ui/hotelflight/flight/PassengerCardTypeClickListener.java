/*
 * Applies a credential-type choice from a dialog. It shows the child birth-date row for every
 * choice except index 0 and displays the chosen type's name. It then restores or clears the ID
 * number field.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.DialogInterface;
import android.view.View;

class PassengerCardTypeClickListener implements DialogInterface.OnClickListener {
    final PassengerAddOrChangeActivity activity;

    PassengerCardTypeClickListener(PassengerAddOrChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.childBirthLayout.setVisibility(View.GONE);
        } else {
            this.activity.childBirthLayout.setVisibility(View.VISIBLE);
        }
        this.activity.idStyleView.setText(this.activity.credentialStyleNames[which]);
        // In change mode, re-picking the passenger's existing type refills the stored idCode. That
        // is the case where cardType equals getCredentialNeed of the shown name. Any other choice
        // empties the field, so a number entered for one type is not kept under another.
        if (this.activity.mode.equals("change") && this.activity.cardType.equals(this.activity.getCredentialNeed(this.activity.idStyleView.getText().toString()))) {
            this.activity.idNumEdit.setText(this.activity.idCode);
        } else {
            this.activity.idNumEdit.setText("");
        }
    }
}
