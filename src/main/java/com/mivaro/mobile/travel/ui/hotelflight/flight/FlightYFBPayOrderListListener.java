/*
 * Opens FlightOrderListActivity and then runs the payment activity's back handling, so the order
 * list is started as this screen is left.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class FlightYFBPayOrderListListener implements View.OnClickListener {
    final FlightYFBPaymentActivity activity;

    FlightYFBPayOrderListListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(this.activity, FlightOrderListActivity.class);
        this.activity.onBackPressed();
    }
}
