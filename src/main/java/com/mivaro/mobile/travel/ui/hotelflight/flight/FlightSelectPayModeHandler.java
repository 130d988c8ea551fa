/*
 * Handles messages for FlightSelectPayModeActivity. Code 563 starts the UPPayAssistEx payment with
 * the string in obj. Codes 2056 and 2057 show obj's text in the activity's two check dialogs, 2058
 * and 2059 refresh the pay-mode state, and 2052 opens LogonActivity. Each handled case also
 * dismisses the activity's wait dialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

class FlightSelectPayModeHandler extends Handler {
    final FlightSelectPayModeActivity activity;

    FlightSelectPayModeHandler(FlightSelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 563:
                this.activity.dismissErrorDialog();
                // The result code is kept on the activity and then passed to UPPayAssistEx.startPayByJAR together with
                // payEnvironment.
                this.activity.payResultCode = String.valueOf(msg.obj);
                UPPayAssistEx.startPayByJAR(this.activity, PayActivity.class, null, null, this.activity.payResultCode, FlightSelectPayModeActivity.payEnvironment);
                break;
            case 2056:
                // Here the dialog is shown before the wait dialog is dismissed, and obj must be
                // non-null because toString is called on it.
                DialogHelper.showDialogWithButtons(this.activity, this.activity.yfbCheckDialog, this.activity.getResources().getString(R.string.app_name), msg.obj.toString(), "确定", "");
                this.activity.dismissErrorDialog();
                break;
            case 2058:
                this.activity.dismissErrorDialog();
                this.activity.refreshPayModeState();
                break;
            // Takes the same path as 2058.
            case 2059:
                this.activity.dismissErrorDialog();
                this.activity.refreshPayModeState();
                break;
            case 2052:
                this.activity.dismissErrorDialog();
                DeviceInfo.launchActivity(this.activity, LogonActivity.class);
                // Stores this instance in LogonActivity's static logonHandler, replacing any
                // handler held there before, so whatever reads that field reaches this handler.
                LogonActivity.logonHandler = this;
                break;
            case 2057:
                DialogHelper.showDialogWithButtons(this.activity, this.activity.unionPayCheckDialog, this.activity.getResources().getString(R.string.app_name), msg.obj.toString(), "确定", "");
                this.activity.dismissErrorDialog();
                break;
        }
    }
}
