/*
 * Opens FlightOrderListActivity and then finishes the pay-mode activity, so going back from the
 * order list does not return to the payment choice.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class FlightSelectPayModeOrderListListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeOrderListListener(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(this.activity, FlightOrderListActivity.class);
        this.activity.finish();
    }
}
