/*
 * Handles results for the pay-mode screen by message code. 563 stores msg.obj as yfbStatus and
 * launches PayActivity through UPPayAssistEx.startPayByJAR. 2051 and 2054 show msg.obj as a toast,
 * 2051 only when handleMissingIntent returns false. 2056 and 2057 show a dialog titled with the
 * app name, using payDialog and waitDialog respectively. Every handled case calls
 * dismissErrorDialog, and unknown codes are ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class PayModeHandler extends Handler {
    final GroupSelectPayModeActivity activity;

    PayModeHandler(GroupSelectPayModeActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 563:
                activity.dismissErrorDialog();
                // String.valueOf turns a null obj into the text "null" rather than throwing.
                activity.yfbStatus = String.valueOf(msg.obj);
                UPPayAssistEx.startPayByJAR(activity,
                        PayActivity.class,
                        null,
                        null,
                        activity.yfbStatus,
                        activity.payStatus);
                break;
            case 2051:
                activity.dismissErrorDialog();
                // msg.obj must be non-null here and in 2054, 2056 and 2057, because toString is
                // called on it.
                if (!activity.handleMissingIntent()) {
                    activity.showToast(msg.obj.toString());
                }
                break;

            case 2054:
                activity.showToast(msg.obj.toString());
                activity.dismissErrorDialog();
                break;

            case 2056:
                DialogHelper.showDialogWithButtons(activity,
                        activity.payDialog,
                        activity.getResources().getString(R.string.app_name),
                        msg.obj.toString(), "确定", "");
                // These dialog cases dismiss the old message after showing the new dialog, whereas
                // 563 and 2051 dismiss first.
                activity.dismissErrorDialog();
                break;

            case 2057:
                DialogHelper.showDialogWithButtons(activity,
                        activity.waitDialog,
                        activity.getResources().getString(R.string.app_name),
                        msg.obj.toString(), "确定", "");
                activity.dismissErrorDialog();
                break;
        }
    }
}
