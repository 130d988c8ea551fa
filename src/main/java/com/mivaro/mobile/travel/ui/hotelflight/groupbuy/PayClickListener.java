/*
 * Starts a payment through UPPayAssistEx.startPay using the activity's yfbStatus and payStatus.
 * yfbStatus is set by PayModeHandler's 563 case, so that case should have run before the tap.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

import com.unionpay.UPPayAssistEx;

class PayClickListener implements View.OnClickListener {
    final GroupSelectPayModeActivity activity;

    PayClickListener(GroupSelectPayModeActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        UPPayAssistEx.startPay(activity,
                null,
                null, activity.yfbStatus, activity.payStatus);
    }
}
