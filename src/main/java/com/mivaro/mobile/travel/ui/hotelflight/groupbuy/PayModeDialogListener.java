/*
 * Dialog button listener for the pay-mode screen. When the click comes from an AlertDialog, it
 * sets the static paying flag on GroupSelectPayModeActivity and then opens GroupOrderListActivity.
 * A click from any other DialogInterface does nothing, and the button index is not read.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mivaro.mobile.travel.ui.hotelflight.order.GroupOrderListActivity;

class PayModeDialogListener implements DialogInterface.OnClickListener {
    final GroupSelectPayModeActivity activity;

    PayModeDialogListener(GroupSelectPayModeActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog instanceof AlertDialog) {
            GroupSelectPayModeActivity.setPaying(true);
            Intent intent = new Intent();
            intent.setClass(activity,
                    GroupOrderListActivity.class);
            activity.startActivity(intent);
        }
    }
}
