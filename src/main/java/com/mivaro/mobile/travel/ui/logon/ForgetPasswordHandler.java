/*
 * Turns result codes posted to the forgot-password screen's handler into user feedback. Every
 * branch, the default included, first dismisses the dialog opened before the request was sent,
 * then shows the text chosen for that code. Only code 280 changes anything beyond the screen's
 * messages.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class ForgetPasswordHandler extends Handler {
    final ForgetPasswordActivity activity;

    ForgetPasswordHandler(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 284:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.send_success_please_wate);
                break;
            case 281:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.please_input_right_code);
                break;
            // After the success toast, code 280 saves the new password through the activity and
            // then leaves the screen with onBackPressed.
            case 280:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.password_reset_success);
                this.activity.saveNewPassword();
                this.activity.onBackPressed();
                break;
            // Codes 282 and 283 show the same generic error text.
            case 282:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.show_logon_error_other_msg);
                break;
            case 283:
                this.activity.dismissErrorDialog();
                this.activity.showToastRes(R.string.show_logon_error_other_msg);
                break;
            case 285:
                this.activity.dismissErrorDialog();
                this.activity.showTitledMessageRes(R.string.please_input_three);
                break;
            // Unlisted codes still dismiss the dialog, so an unexpected result does not leave it
            // showing.
            default:
                this.activity.dismissErrorDialog();
        }
    }
}
