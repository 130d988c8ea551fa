/*
 * Reacts to logon results: each listed code first dismisses the waiting dialog, and failures then
 * show an alert with a title and message resource. Code 269 navigates onward, using the static
 * targetIntent and targetClass held on LogonActivity when a target is set, and clears both
 * afterwards.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;

class LogonHandler extends Handler {
    final LogonActivity activity;

    LogonHandler(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 266:
                // account error
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.dialog_title, R.string.error_usernane);
                break;
            case 267:
                // password error
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.dialog_title, R.string.error_password);
                break;
            case 268:
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.show_logon_error, R.string.show_logon_error_msg);
                break;
            case 269:
                this.activity.dismissErrorDialog();
                // When a pending target exists, the saved intent is pointed at targetClass,
                // started, and the logon screen is then left through onBackPressed.
                if (LogonActivity.targetIntent != null) {
                    LogonActivity.targetIntent.setClass(this.activity, LogonActivity.targetClass);
                    this.activity.startActivity(LogonActivity.targetIntent);
                    this.activity.onBackPressed();
                } else {
                    // With no target, the hotel/flight screen opens instead.
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and
                    // drops the activities above it rather than stacking a new copy.
                    Intent intent = new Intent();
                    intent.setClass(this.activity, HotelFlightActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intent);
                }
                // clear the pending target once logon has navigated
                LogonActivity.setTargetIntent(null);
                // Clearing both statics keeps a later successful logon from reusing this target.
                LogonActivity.exchangeTargetClass(null);
                break;
            case 270:
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.show_logon_error, R.string.show_logon_error_other_msg);
                break;
            case 286:
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.dialog_title, R.string.error_no_user);
                break;
            case 287:
                this.activity.dismissErrorDialog();
                this.activity.showAlertDialog(R.string.dialog_title, R.string.show_wait_to_click_logon);
                break;
            // Unlisted codes are ignored and do not dismiss the dialog.
            default:
                break;
        }
    }
}
