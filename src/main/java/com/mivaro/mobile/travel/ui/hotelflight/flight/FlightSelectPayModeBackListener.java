/*
 * Back control for the pay-mode screen: opens FlightOrderListActivity through
 * DeviceInfo.launchActivity, then runs the activity's own back handling.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class FlightSelectPayModeBackListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeBackListener(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(this.activity, FlightOrderListActivity.class);
        this.activity.onBackPressed();
    }
}
