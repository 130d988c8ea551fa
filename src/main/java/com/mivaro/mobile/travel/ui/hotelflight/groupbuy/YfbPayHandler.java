/*
 * Handles payment-request results on GroupYFBPayActivity by message code. 2053 means success: it
 * opens GroupPaySuccessActivity with the order id, tuanGouType and categoryId, then finishes the
 * payment screen. 2054 and 2055 show msg.obj as a toast. 2056 and 2057 show it in a dialog titled
 * with the app name, using waitDialog or balanceDialog. 2058 and 2059 both call refreshStatus.
 * Every handled case calls dismissErrorDialog, closing the loading message shown by
 * YfbPayClickListener, and other codes are ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;

class YfbPayHandler extends Handler {
    final GroupYFBPayActivity activity;

    YfbPayHandler(GroupYFBPayActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2053:
                activity.dismissErrorDialog();
                Intent intent = new Intent();
                intent.setClass(activity, GroupPaySuccessActivity.class);
                intent.putExtra("orderId", activity.orderId);
                intent.putExtra("tuanGouType", activity.tuanGouType);
                intent.putExtra("categoryId", activity.categoryId);
                activity.startActivity(intent);
                // finish closes the payment screen, so going back from the success page does not
                // return to it.
                activity.finish();
                break;
            case 2054:
                // msg.obj must be non-null for codes 2054 to 2057, because toString is called on
                // it.
                activity.showToast(msg.obj.toString());
                activity.dismissErrorDialog();
                break;

            case 2055:
                activity.showToast(msg.obj.toString());
                activity.dismissErrorDialog();
                break;

            case 2056:
                DialogHelper.showDialogWithButtons(activity,
                        activity.waitDialog,
                        activity.getResources().getString(R.string.app_name),
                        msg.obj.toString(), "确定", "");
                activity.dismissErrorDialog();
                break;

            case 2057:
                DialogHelper.showDialogWithButtons(activity,
                        activity.balanceDialog,
                        activity.getResources().getString(R.string.app_name),
                        msg.obj.toString(), "确定", "");
                activity.dismissErrorDialog();
                break;

            case 2058:
                activity.dismissErrorDialog();
                // 2058 and 2059 take the same path; refreshStatus runs after the loading message
                // is closed.
                activity.refreshStatus();
                break;
            case 2059:
                activity.dismissErrorDialog();
                activity.refreshStatus();
                break;
        }
    }
}
