/*
 * Negative-button listener for the flight-order cancel dialog; it stores the parent listener, and
 * its click handler adds no action.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

//机票订单取消对话框的取消按钮

class DismissClickListener implements View.OnClickListener {

    final CancelOrderClickListener clickListener;

    DismissClickListener(CancelOrderClickListener cancelorderclicklistener) {
        clickListener = cancelorderclicklistener;
    }

    @Override
    public void onClick(View view) {

    }
}
