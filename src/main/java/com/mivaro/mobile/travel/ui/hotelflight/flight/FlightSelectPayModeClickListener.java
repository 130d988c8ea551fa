/*
 * Dispatches taps on the two payment-mode rows of FlightSelectPayModeActivity, told apart by view
 * id. The yfb row opens FlightYFBPaymentActivity with the order id, title and amount as extras.
 * The union-pay row submits through PaymentSubmitCallback, which is given the activity's
 * payHandler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.flight.callback.PaymentSubmitCallback;
import com.mivaro.mobile.travel.utils.TravelUtils;

class FlightSelectPayModeClickListener implements View.OnClickListener {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeClickListener(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.flight_paymode_relative_yfb:
                intent = new Intent();
                // The extra keys are spelled as they stand, totleAmount included, so any reader
                // must use the same names.
                intent.putExtra("ordersId", this.activity.ordersId);
                intent.putExtra("flag", this.activity.orderTitle);
                intent.putExtra("totleAmount", this.activity.totalAmount);
                intent.setClass(this.activity, FlightYFBPaymentActivity.class);
                this.activity.startActivity(intent);
                break;
            case R.id.flight_paymode_relative_union_pay:
                // With no active network, nothing is sent and only a toast is shown.
                if (TravelUtils.getActiveNetworkInfo((Context) this.activity) == null) {
                    this.activity.showToastRes(R.string.network_exception);
                    return;
                }
                // Order id and amount go as a two-element String array in that order. The wait
                // message is shown after submission and stays until a dismissErrorDialog call.
                new PaymentSubmitCallback(this.activity.payHandler).submitPayment(new String[]{String.valueOf(this.activity.ordersId), this.activity.totalAmount});
                this.activity.showErrorMessageRes(R.string.message_wait);
                break;
        }
    }
}
