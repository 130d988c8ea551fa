/*
 * Records which of the two insurance radio buttons is checked as insuranceChoice "1" or "2" on the
 * shared component; any other radio id leaves the previous choice in place.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.RadioGroup;

import com.mivaro.mobile.travel.R;

class InsuranceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final OrderFillDetailComponent controller;

    InsuranceCheckListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onCheckedChanged(RadioGroup group, int radioID) {
        if (R.id.insurance_radioBtn1 == radioID) {
            controller.insuranceChoice = "1";
        } else if (R.id.insurance_radioBtn2 == radioID) {
            controller.insuranceChoice = "2";
        }
    }
}
