/*
 * Takes the result of a bitmap load for ResetPwdStep1Activity and updates its captcha image,
 * clearing the typed code on success or showing a toast and error drawable when the bitmap is
 * null.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.graphics.Bitmap;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.BitmapCallback;

class CaptchaLoadCallback implements BitmapCallback {

    final ResetPwdStep1Activity activity;

    CaptchaLoadCallback(ResetPwdStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // Loading is hidden and the buttons re-enabled before the branch, so a failed load still
        // leaves the screen usable.
        this.activity.hideLoading();
        this.activity.enableButtons();
        if (bitmap != null) {
            this.activity.verifiedImage.setImageBitmap(bitmap);
            this.activity.checkCodeInput.setText("");
        } else {
            this.activity.showToast("请求图片失败");
            this.activity.verifiedImage.setImageResource(R.drawable.load_error);
        }
    }
}
