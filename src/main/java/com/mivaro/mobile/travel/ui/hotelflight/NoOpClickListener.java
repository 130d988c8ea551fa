/*
 * Cancel handler for the old-version dialog; its onClick runs no code.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final HotelFlightActivity activity;

    NoOpClickListener(HotelFlightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
    }

}
