/*
 * Handles results for ResetPwdStep2Activity after hiding loading and re-enabling the buttons. The
 * success code carries an Integer type: 11 starts the countdown and toasts, 2 opens
 * ResetPwdStep3Activity with the account, and other values do nothing. The error code shows the
 * message or a network fallback.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.travel.R;

class ResetPwdStep2Handler extends Handler {

    final ResetPwdStep2Activity activity;

    ResetPwdStep2Handler(ResetPwdStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        this.activity.enableButtons();
        switch (msg.what) {
            case 2435:
                // Unboxing assumes obj is a non-null Integer for this code.
                int type = ((Integer) msg.obj).intValue();
                if (type == 11) {// 手机验证码已发送
                    // The first tick comes a second later, and the countdown reposts itself after
                    // that.
                    this.activity.delayHandler.postDelayed(this.activity.delayRunnable, 1000L);
                    this.activity.showToast("验证码发送成功，请耐心等待！");
                } else if (type == 2) {
                    Intent intent = new Intent(this.activity, ResetPwdStep3Activity.class);
                    intent.putExtra("account", this.activity.account);
                    this.activity.startActivityForResult(intent, 0);
                }
                break;
            case 2436:
                Object obj = msg.obj;
                if (obj == null || TextUtils.isEmpty((String) obj)) {
                    this.activity.showToastRes(R.string.network_exception);
                } else {
                    this.activity.showToast((String) obj);
                }
                break;
        }
    }
}
