/*
 * Holds the balance text and note strings plus the balance TextView for FlightYFBPaymentActivity.
 * findBalanceView fills the view field and needs the activity's layout already set.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class FlightYFBBalanceHolder {
    public String balanceNote;
    public String balanceText;
    public TextView balanceView;
    final FlightYFBPaymentActivity activity;

    public FlightYFBBalanceHolder(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    void findBalanceView() {
        this.balanceView = (TextView) this.activity.findViewById(R.id.flight_yfb_pay_balance_value);
    }
}
