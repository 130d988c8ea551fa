package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

class FlightTrackHandler extends Handler {
    final FlightTrackActivity activity;

    FlightTrackHandler(FlightTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only code 2457 is handled. obj must be a String for onCityPicked.
        if (msg.what == 2457) {
            FlightTrackActivity.onCityPicked(this.activity, (String) msg.obj);
            this.activity.menuDrawer.closeMenu();
        }
    }
}
