/*
 * Makes a clicked view act like the system back key by calling the form activity's onBackPressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class OrderFormBackListener implements View.OnClickListener {
    final FlightOrderFormActivity activity;

    OrderFormBackListener(FlightOrderFormActivity formActivity) {
        activity = formActivity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
