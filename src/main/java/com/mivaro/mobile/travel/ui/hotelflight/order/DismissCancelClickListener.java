/*
 * Negative-button listener for the group-order cancel dialog; it keeps the parent listener, and
 * its click handler adds no action.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

//团购订单取消对话框的取消按钮

class DismissCancelClickListener implements View.OnClickListener {

    final CancelGroupOrderClickListener parent;

    DismissCancelClickListener(CancelGroupOrderClickListener cancelgrouporderclicklistener) {
        parent = cancelgrouporderclicklistener;
    }

    @Override
    public void onClick(View view) {
    }
}
