/*
 * Requests a verification code for the forgot-password screen, throttled to one request per 60
 * seconds once step is past 0. The activity's step counter and codeRequestTime carry this state
 * between clicks. codeExpireTime is overwritten with the click time on every click.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.account.ValidateCodeHandler;

class SendCodeClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    SendCodeClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is set before validation, so even rejected clicks update it; it serves only as the
        // current time in the throttle test.
        this.activity.codeExpireTime = System.currentTimeMillis();
        if (this.activity.accountInput.getEditableText() == null
                || this.activity.accountInput.getEditableText().toString().equals("")) {
            this.activity.showToastRes(R.string.hotelbook_info_linker_phone_null_check);
        } else if (this.activity.isValidPhone(this.activity.accountInput.getEditableText().toString().trim())) {
            // While step is 0 the throttle is skipped; step rises after each request sent.
            if (this.activity.step != 0) {
                // only one request per 60 seconds
                if (this.activity.codeExpireTime - this.activity.codeRequestTime < 60000) {
                    // Example: a click 45000 ms after the last request gets this toast, while one
                    // at 60000 ms or later sends a new request.
                    this.activity.showToastRes(R.string.please_click_after_sity);
                    return;
                } else {
                    this.activity.showErrorMessageRes(R.string.loading);
                    ValidateCodeHandler processor = new ValidateCodeHandler(this.activity.handler);
                    // This second check uses the untrimmed text, whereas the outer one trimmed it;
                    // type '1' is sent when it passes and '0' otherwise.
                    if (this.activity.isValidPhone(this.activity.accountInput.getEditableText().toString()))
                        processor
                                .requestValidateCode(
                                        this.activity.accountInput.getEditableText().toString(),
                                        "1");
                    else
                        processor
                                .requestValidateCode(
                                        this.activity.accountInput.getEditableText().toString(),
                                        "0");
                }
            } else {
                this.activity.showErrorMessageRes(R.string.loading);
                ValidateCodeHandler processor = new ValidateCodeHandler(this.activity.handler);
                if (this.activity.isValidPhone(this.activity.accountInput.getEditableText().toString()))
                    processor
                            .requestValidateCode(this.activity.accountInput.getEditableText().toString(),
                                    "1");
                else
                    processor
                            .requestValidateCode(this.activity.accountInput.getEditableText().toString(),
                                    "0");
            }
            // Reached only after a request was sent; the throttled return skips it, so a rejected
            // click does not restart the 60-second window.
            this.activity.step++;
            this.activity.codeRequestTime = System.currentTimeMillis();
        } else {
            this.activity.showToastRes(R.string.hotelbook_info_linker_phone_check);
        }
    }
}
