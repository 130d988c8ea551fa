/*
 * Submits the payment password for an order. It reads the user's mobile from the session as
 * payChannel and rejects an empty password with a toast. Otherwise it builds a PaymentCallback
 * bound to the activity's handler and callback, sets its parameters and starts the request while a
 * loading message shows.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.flight.callback.PaymentCallback;
import com.mivaro.mobile.travel.model.registry.UserBean;

class FlightYFBPaySubmitListener implements View.OnClickListener {
    final FlightYFBPaymentActivity activity;

    FlightYFBPaySubmitListener(FlightYFBPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The session item under "userBean" must be a UserBean; if the lookup yields null, the
        // next line throws NullPointerException.
        UserBean userBean = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
        this.activity.payChannel = userBean.mobile;
        String paymentPass = this.activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(paymentPass)) {
            this.activity.showToastRes(R.string.flight_epp_pay_password_is_empty_prompt);
            return;
        }
        // A new request object is made on each tap and stored on the activity, replacing the
        // previous one. Its parameters are order id, member id, channel and password, in that
        // order.
        this.activity.paymentRequest = new PaymentCallback(this.activity, this.activity.paymentHandler, this.activity.payCallback);
        this.activity.paymentRequest.setParams(String.valueOf(this.activity.orderId), this.activity.memberId, this.activity.payChannel, paymentPass);
        this.activity.paymentRequest.requestPayment();
        this.activity.showErrorMessageRes(R.string.loading);
    }
}
