/*
 * Opens FlightTrackActivity and finishes the payment activity, so going back from tracking skips
 * this screen.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class FlightYFBPayTrackListener implements View.OnClickListener {
    final FlightYFBPaymentActivity activity;

    FlightYFBPayTrackListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(this.activity, FlightTrackActivity.class);
        this.activity.finish();
    }
}
