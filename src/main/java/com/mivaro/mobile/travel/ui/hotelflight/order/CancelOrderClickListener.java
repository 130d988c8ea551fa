/*
 * Confirmation step for cancelling a flight order. A click builds a two-button dialog that routes
 * confirm to CancelOrderSubmitListener and the other button to DismissClickListener, each given
 * this listener so they can read the adapter and the numeric order id.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

//机票订单取消

class CancelOrderClickListener implements View.OnClickListener {

    final FlightOrderAdapter pager;
    final int orderId;

    CancelOrderClickListener(FlightOrderAdapter flightOrderAdapter, int i) {
        pager = flightOrderAdapter;
        orderId = i;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener onclicklistener = new CancelOrderSubmitListener(this);
        View.OnClickListener onclicklistener1 = new DismissClickListener(this);
        // The dialog is stored on the adapter's pager field before it is filled and shown.
        pager.pager = DialogHelper.createCustomDialog(pager.activity, onclicklistener,
                onclicklistener1, null);
        DialogHelper.showDialogWithButtons(pager.activity, pager.pager, pager.activity.getResources().getString(R.string.app_name), "\u5C0A\u656C\u7684\u987E\u5BA2\uFF0C\u786E\u5B9A\u53D6\u6D88\u8BA2\u5355\uFF01", "\u786E\u5B9A", "\u53D6\u6D88");
    }
}
