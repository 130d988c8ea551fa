/*
 * Handles results for ResetPwdStep1Activity. Every message first hides loading and re-enables the
 * buttons. Then, by code, it shows a loaded captcha, shows a load error, moves on to
 * ResetPwdStep2Activity with the account, or shows an error and fetches a fresh captcha.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.travel.R;

class ResetPwdStep1Handler extends Handler {

    final ResetPwdStep1Activity activity;

    ResetPwdStep1Handler(ResetPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideLoading();
        this.activity.enableButtons();
        switch (msg.what) {
            case 2433:
                // A null bitmap under this code is handled the same way as the failure code below.
                if (msg.obj != null) {
                    this.activity.verifiedImage.setImageBitmap((Bitmap) msg.obj);
                    // Clearing the input drops any answer typed for the previous image.
                    this.activity.checkCodeInput.setText("");
                } else {
                    this.activity.showToast("请求图片失败");
                    this.activity.verifiedImage.setImageResource(R.drawable.load_error);
                }
                break;
            case 2434:
                this.activity.showToast("请求图片失败");
                this.activity.verifiedImage.setImageResource(R.drawable.load_error);
                break;
            case 2435:
                Intent intent = new Intent(this.activity, ResetPwdStep2Activity.class);
                intent.putExtra("account", this.activity.account);
                this.activity.startActivityForResult(intent, 0);
                break;
            case 2436:
                Object obj = msg.obj;
                // The cast assumes a non-null obj is a String; a missing or empty message falls
                // back to the network exception text.
                if (obj == null || TextUtils.isEmpty((String) obj)) {
                    this.activity.showToastRes(R.string.network_exception);
                } else {
                    this.activity.showToast((String) obj);
                }
                // A new image is requested after every error here, so the user retypes against a
                // fresh captcha.
                this.activity.requestImageCode();
                break;
        }
    }
}
