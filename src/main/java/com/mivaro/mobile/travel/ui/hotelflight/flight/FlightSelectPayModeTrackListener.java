/*
 * Opens FlightTrackActivity with FLAG_ACTIVITY_CLEAR_TOP: if that activity is already in the task,
 * every activity above it, this one included, is closed and it comes to the front.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

class FlightSelectPayModeTrackListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeTrackListener(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, FlightTrackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
    }
}
