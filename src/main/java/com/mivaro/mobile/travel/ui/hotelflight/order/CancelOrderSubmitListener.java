package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.flight.callback.OperationCallback;

//机票订单取消

class CancelOrderSubmitListener implements View.OnClickListener {

    final CancelOrderClickListener clickListener;

    CancelOrderSubmitListener(CancelOrderClickListener cancelorderclicklistener) {
        clickListener = cancelorderclicklistener;
    }

    @Override
    public void onClick(View view) {
        // The callback reports to the list activity's handler. Params are the adapter's search key
        // and the order id as text, so 42 is sent as "42".
        OperationCallback operationcallback = new OperationCallback(
                clickListener.pager.activity.handler);
        operationcallback
                .setParams(clickListener.pager.searchKey, String.valueOf(clickListener.orderId));
        operationcallback.submitRequest();
        // The message is shown only after the request has been submitted.
        clickListener.pager.activity.showErrorMessage("\u6B63\u5728\u53D6\u6D88\u4E2D...");
    }
}
