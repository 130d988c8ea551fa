/*
 * Sets passengerType from the adult and child radio buttons on any check change: "1" for adult,
 * "2" for child.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.CompoundButton;

class PassengerSexCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PassengerAddOrChangeActivity activity;

    PassengerSexCheckedListener(PassengerAddOrChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons are read directly instead of using isChecked, so the result is the same
        // whichever one fired; with neither checked, the previous value stays.
        if (this.activity.adultRadio.isChecked()) {
            this.activity.passengerType = "1";
        }
        if (this.activity.childRadio.isChecked()) {
            this.activity.passengerType = "2";
        }
    }
}
