/*
 * Timer task that leaves the guide. It sets the database helper's upgrading flag, launches the
 * hotel and flight screen, and finishes the guide activity reached through the listener. It runs
 * on the Timer's own background thread, not the UI thread.
 */
package com.mivaro.mobile.travel.ui.initial;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;

import java.util.TimerTask;

class GuideTimerTask extends TimerTask {
    private final GuidePageChangeListener listener;
    GuideTimerTask(final GuidePageChangeListener guidePageChangeListener) {
        this.listener = guidePageChangeListener;
    }

    @Override
    public void run() {
        TravelDatabaseHelper.setUpgrading(true);
        DeviceInfo.launchActivity(listener.activity, HotelFlightActivity.class);
        listener.activity.finish();
    }
}
