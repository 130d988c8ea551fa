/*
 * Handles the cancel button on an unpaid group order row by asking for confirmation first. It
 * builds a two-button dialog: the confirm button runs CancelGroupOrderSubmitListener and the other
 * button runs DismissCancelClickListener. Both hold this listener to reach the adapter and the
 * captured order.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

//团购订单取消

class CancelGroupOrderClickListener implements View.OnClickListener {

    final GroupOrderListAdapter adapter;
    final String tuanGouType;
    final String orderId;

    CancelGroupOrderClickListener(GroupOrderListAdapter grouporderlistadapter, String s, String s1) {
        adapter = grouporderlistadapter;
        tuanGouType = s;
        orderId = s1;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener onClickListener = new CancelGroupOrderSubmitListener(this);
        View.OnClickListener onClickListener1 = new DismissCancelClickListener(this);
        // The dialog is kept on the adapter's dialog field, and that same instance is then filled
        // and shown.
        adapter.dialog = DialogHelper.createCustomDialog(adapter.activity, onClickListener,
                onClickListener1, null);
        DialogHelper.showDialogWithButtons(adapter.activity, adapter.dialog, adapter.activity
                .getResources().getString(R.string.app_name), "\u5C0A\u656C\u7684\u987E\u5BA2\uFF0C\u786E\u5B9A\u53D6\u6D88\u8BA2\u5355\uFF01",
                "\u786E\u5B9A", "\u53D6\u6D88");
    }
}
