/*
 * Click handler on the location screen that closes it through the activity's onBackPressed, the
 * same call finishWithResult ends with.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for back button click. */
class HotelLocationBackClickListener implements View.OnClickListener {
    final HotelLocationActivity activity;

    HotelLocationBackClickListener(HotelLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
