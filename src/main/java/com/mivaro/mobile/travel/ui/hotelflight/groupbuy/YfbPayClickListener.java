/*
 * Submits a YfbPayRequest for the current order when the pay button is tapped. It first copies
 * values from the application instance into the activity. An empty password only produces a toast.
 * Otherwise it builds the request bound to the activity's handler, submits it and shows the
 * loading message. Results come back to that handler as messages.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.hotel.request.YfbPayRequest;

class YfbPayClickListener implements View.OnClickListener {

    final GroupYFBPayActivity activity;

    YfbPayClickListener(GroupYFBPayActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.payPrice = SuningBusinessTravelApplication
                .getInstance().userToken;
        activity.accountId = SuningBusinessTravelApplication
                .getInstance().versionName;
        String payPassword = activity.passwordEdit
                .getText().toString();
        // Only emptiness is checked; the password goes on as typed, without trimming.
        if (TextUtils.isEmpty(payPassword)) {
            activity.showToast("您好，易付宝支付密码不能为空！");
        } else {
            activity.payTask = new YfbPayRequest(activity,
                    activity.handler);
            activity.payTask.setParams(String
                            .valueOf(activity.orderId),
                    activity.payPrice, activity.accountId,
                    activity.totalAmount, payPassword);
            activity.payTask.submit();
            // The loading message is shown after submit, and each YfbPayHandler case calls
            // dismissErrorDialog to close it.
            activity.showErrorMessageRes(R.string.loading);
        }
    }
}
