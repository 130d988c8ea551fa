package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class FlightOrderFormRemainClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    FlightOrderFormRemainClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // Pays the order without its insurance: totalPrice minus totalFare (the insurance fee),
        // e.g. 1090 - 20 pays 1070.
        activity
                .navigateToPay(activity.totalPrice
                        - activity.totalFare);
    }

}
