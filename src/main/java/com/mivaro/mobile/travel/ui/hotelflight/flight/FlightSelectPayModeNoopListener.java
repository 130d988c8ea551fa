/*
 * A view given this listener becomes clickable, but a tap on it has no effect.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class FlightSelectPayModeNoopListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeNoopListener(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
