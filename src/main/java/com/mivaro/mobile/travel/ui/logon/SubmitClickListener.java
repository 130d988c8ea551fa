/*
 * On click, lets the forgot-password activity validate its fields, and only then shows a loading
 * dialog. It then sends the untrimmed account, code, new password and confirmation to a
 * PasswordChangeProcessor that reports to the activity's handler.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.account.PasswordChangeProcessor;

class SubmitClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    SubmitClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 验证输入
        if (this.activity.validateInput()) {
            this.activity.showErrorMessageRes(R.string.data_loading);
            // A new processor is created for each click that passes validation.
            PasswordChangeProcessor processor = new PasswordChangeProcessor(this.activity.handler);
            processor.requestPasswordChange(this.activity.accountInput.getEditableText().toString(), this.activity.codeInput.getText().toString(),
                    this.activity.passwordInput.getText().toString(), this.activity.confirmInput.getText().toString());
        }
    }
}
