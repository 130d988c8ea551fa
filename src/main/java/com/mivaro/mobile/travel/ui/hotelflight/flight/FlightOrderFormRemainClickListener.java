package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class FlightOrderFormRemainClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    FlightOrderFormRemainClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // Pays only the remainder, totalPrice minus totalFare: 1200.0 - 1000.0 pays 200.0.
        activity
                .navigateToPay(activity.totalPrice
                        - activity.totalFare);
    }

}
