/*
 * Click listener whose onClick does nothing, so attaching it makes clicks on a view have no
 * effect.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    NoOpClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

    }

}
