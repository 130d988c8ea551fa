/*
 * Handles the password reset result for ResetPwdStep3Activity. Every message first hides loading
 * and re-enables submit. Success returns the new password to the caller with RESULT_OK and
 * finishes, while failure shows the message or a network fallback.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.travel.R;

class ResetPwdStep3Handler extends Handler {

    final ResetPwdStep3Activity activity;

    ResetPwdStep3Handler(ResetPwdStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        this.activity.enableSubmit();
        switch (msg.what) {
            case 2435:
                // Loading is shown again and submit disabled right after the general reset, so the
                // screen stays locked while it closes.
                this.activity.showLoading();
                this.activity.disableSubmit();
                this.activity.showToast("重置密码成功");

                Intent intent = new Intent();
                intent.putExtra("password", this.activity.newPassword);
                // -1 is Activity.RESULT_OK; the result is set before finish() so the caller
                // receives the password.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                break;
            case 2436:
                Object obj = msg.obj;
                // A null or empty message falls back to the network exception text.
                if (obj == null || TextUtils.isEmpty((String) obj)) {
                    this.activity.showToastRes(R.string.network_exception);
                } else {
                    this.activity.showToast((String) obj);
                }
                break;
        }
    }
}
