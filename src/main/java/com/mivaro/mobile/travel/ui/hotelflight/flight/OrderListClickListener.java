/*
 * Opens the flight order list through DeviceInfo.launchActivity and then finishes the order form,
 * so going back does not return to the form.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class OrderListClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    OrderListClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        DeviceInfo.launchActivity(activity,
                FlightOrderListActivity.class);

        activity.finish();
    }

}
