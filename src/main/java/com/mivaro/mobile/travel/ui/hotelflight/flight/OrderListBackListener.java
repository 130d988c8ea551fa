/*
 * Makes a clicked view on the order list behave like the system back key, via the activity's
 * onBackPressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class OrderListBackListener implements View.OnClickListener {

    final FlightOrderListActivity activity;

    OrderListBackListener(FlightOrderListActivity listActivity) {
        activity = listActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
