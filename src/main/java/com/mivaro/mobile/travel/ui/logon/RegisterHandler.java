/*
 * Handles results for RegisterActivity. On success it opens RegisterCheckActivity with the entered
 * values and any "from" extra, and waits for a result under request code 1. On failure it shows
 * the server message or a fixed fallback text.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class RegisterHandler extends Handler {

    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2439:
                this.activity.hideLoading();
                Intent regIntent = new Intent();
                // Extras follow the activity's field names as they stand: password goes under
                // registerId, confirmPassword under registerPassword, code under
                // registerPasswordVerify and account under imgCode.
                regIntent.putExtra("registerId", this.activity.password);
                regIntent.putExtra("registerPassword", this.activity.confirmPassword);
                regIntent.putExtra("registerPasswordVerify", this.activity.code);
                regIntent.putExtra("imgCode", this.activity.account);
                String from = this.activity.getIntent().getStringExtra("from");
                if (!TextUtils.isEmpty(from)) {
                    regIntent.putExtra("from", from);
                }
                regIntent.setClass(this.activity, RegisterCheckActivity.class);
                this.activity.startActivityForResult(regIntent, 1);
                break;
            case 2440:
                this.activity.hideLoading();
                // A null obj becomes "null", which is not empty, so that text is shown as the
                // toast.
                String errorResultMsg = String.valueOf(msg.obj);
                if (!TextUtils.isEmpty(errorResultMsg)) {
                    this.activity.showToast(errorResultMsg);
                    break;
                } else {
                    this.activity.showToast("\u670d\u52a1\u5668\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01 ");
                    break;
                }
        }
    }
}
