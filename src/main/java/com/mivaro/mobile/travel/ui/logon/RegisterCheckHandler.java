/*
 * Handles results for RegisterCheckActivity, and every branch first hides the loading indicator.
 * One code finishes registration and returns the account and password to the caller. Another
 * starts the resend countdown, and two others show the server message or a fallback busy text.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class RegisterCheckHandler extends Handler {

    final RegisterCheckActivity activity;

    RegisterCheckHandler(RegisterCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 273:
                this.activity.hideLoading();
                this.activity.sendRegisterRequest();
                Intent registerIntent = new Intent();
                registerIntent.putExtra("account", this.activity.registerId);
                registerIntent.putExtra("password", this.activity.registerPassword);
                // The result is set before finish() so it goes back to the activity that started
                // this one; -1 is Activity.RESULT_OK.
                this.activity.setResult(-1, registerIntent);
                this.activity.loadSwitchConfig();
                this.activity.finish();
                break;
            case 2439:
                this.activity.hideLoading();
                // The first tick comes one second later, and the runnable reposts itself after
                // that.
                this.activity.delayHandler.postDelayed(this.activity.delayRunnable, 1000L);
                break;
            case 2440:
                this.activity.hideLoading();
                // String.valueOf turns a null obj into the text "null", which is not empty, so the
                // fallback toast shows only for an empty string.
                String getCheckResultMsg = String.valueOf(msg.obj);
                if (TextUtils.isEmpty(getCheckResultMsg)) {
                    this.activity.showToast("服务器系统繁忙，请稍后再试！");
                    break;
                }
                this.activity.showToast(getCheckResultMsg);
                break;
            case 277:
                this.activity.hideLoading();
                String sendRegisterMsg = String.valueOf(msg.obj);
                if (TextUtils.isEmpty(sendRegisterMsg)) {
                    this.activity.showToast("服务器系统繁忙，请稍后再试！");
                    break;
                }
                this.activity.showToast(sendRegisterMsg);
                break;
        }
    }
}
