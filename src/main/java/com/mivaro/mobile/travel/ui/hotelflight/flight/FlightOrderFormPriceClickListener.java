/*
 * Pays at the changed price: contactNameValue is parsed with Double.valueOf, so a non-numeric
 * value throws NumberFormatException on click.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class FlightOrderFormPriceClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    FlightOrderFormPriceClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        activity.navigateToPay(Double.valueOf(activity.contactNameValue));
    }

}
