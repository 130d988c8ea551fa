/*
 * Routes any click on its view to FlightRuleNewActivity.onBackPressed, giving the view the same
 * effect as the system back action.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class FlightRuleNewBackListener implements View.OnClickListener {
    final FlightRuleNewActivity activity;

    FlightRuleNewBackListener(FlightRuleNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
