/*
 * Starts cancelling the shown order: an OperationCallback tied to the form activity's handler gets
 * the user id and the order id as text and is submitted, and a "cancelling" notice is then shown.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.travel.flight.callback.OperationCallback;

class CancelOrderClickListener implements View.OnClickListener {

    final FlightOrderFormActivity activity;

    CancelOrderClickListener(FlightOrderFormActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        OperationCallback operationCallback = new OperationCallback(
                activity.handler);
        operationCallback.setParams(activity.userId,
                String.valueOf(activity.ordersId));
        operationCallback.submitRequest();
        activity.showErrorMessage("正在取消中...");
    }

}
