/*
 * Reacts to the adult/child radio buttons on the passenger add screen by recording the passenger
 * type code and showing the child birth date row only for children.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;
import android.widget.CompoundButton;

class IdTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final InternationalPassengerAddActivity activity;

	IdTypeCheckedListener(InternationalPassengerAddActivity internationalPassengerAddActivity) {

		this.activity = internationalPassengerAddActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each radio is tested by its current state rather than by isChecked, so the one selected
		// now decides. Adult sets type "1" and hides the row; child sets type "2" and shows it.
		if (activity.adultRadio.isChecked()) {
			activity.childBornDateLayout.setVisibility(View.GONE);
			activity.passengerType = "1";
		}

		if (activity.childRadio.isChecked()) {
			activity.childBornDateLayout.setVisibility(View.VISIBLE);
			activity.passengerType = "2";
		}
	}

}
