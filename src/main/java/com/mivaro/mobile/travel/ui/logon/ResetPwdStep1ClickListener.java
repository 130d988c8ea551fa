/*
 * Routes clicks on ResetPwdStep1Activity by view identity: the image-code refresh view asks for a
 * new captcha, the message-code button submits verification, and other views are ignored.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

class ResetPwdStep1ClickListener implements View.OnClickListener {

    final ResetPwdStep1Activity activity;

    ResetPwdStep1ClickListener(ResetPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(this.activity.imgCheckAgainView)) {
            this.activity.requestImageCode();
        } else if (v.equals(this.activity.getMsgCodeButton)) {
            this.activity.submitVerification();
        }
    }
}
