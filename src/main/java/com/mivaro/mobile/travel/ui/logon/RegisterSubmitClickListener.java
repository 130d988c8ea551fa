/*
 * Checks the registration form on click. If every check passes and a network is connected, it
 * sends the request through an AddressSaveProcessor that reports to the activity's handler. The
 * edit texts are copied into activity fields first, so the handler can later forward them to the
 * next screen. Checks run in a fixed order and only the first failure is shown.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Context;
import android.net.NetworkInfo;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.account.AddressSaveProcessor;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Field names don't follow the edits: accountEdit fills password, passwordEdit fills
        // confirmPassword and confirmPasswordEdit fills code, and every later check uses these
        // names.
        this.activity.password = this.activity.accountEdit.getText().toString();
        this.activity.confirmPassword = this.activity.passwordEdit.getText().toString();
        this.activity.code = this.activity.confirmPasswordEdit.getText().toString();

        // 手机号码验证方式
        Pattern mobilePattern = Pattern.compile("^1\\d{10}$");
        // matches() needs the whole string to be "1" followed by exactly ten digits; ten digits in
        // all, or a leading 2, fails.
        Matcher mobileMatcher = mobilePattern.matcher(this.activity.password);

        // Banned password characters are angle brackets, full-width semicolon, curly single quotes
        // and space; find() rejects the password if any one appears anywhere.
        Pattern passwordPattern = Pattern.compile("[<>；‘’\\ ]");
        Matcher passwordMatchere = passwordPattern.matcher(this.activity.confirmPassword);

        if (!mobileMatcher.matches()) {
            this.activity.showToast("请输入正确的手机号码");

        } else if (this.activity.confirmPassword.equals("")) {
            this.activity.showToast("对不起！密码不能为空！");
        } else if (this.activity.code.equals("")) {
            this.activity.showToast("对不起！确认密码不能为空！");
        } else if (this.activity.confirmPassword.length() < 6 || this.activity.confirmPassword.length() > 20 || passwordMatchere.find()
                || !RegisterActivity.isValidPassword(this.activity.confirmPassword)) {
            this.activity.showToast("密码为6至20个字符，请使用字母加数字或符号的组合");
        } else if (!this.activity.confirmPassword.equals(this.activity.code)) {
            this.activity.showToast("您两次输入的密码不一致，请重新输入");
        } else {
            NetworkInfo networkInfo = TravelUtils.getActiveNetworkInfo((Context) this.activity);
            if (networkInfo == null || !networkInfo.isConnected()) {
                this.activity.showToastRes(R.string.network_exception);
            } else {
                // A new processor is made for each submission and kept on the activity.
                this.activity.registerRequest = new AddressSaveProcessor(this.activity.handler);
                this.activity.registerRequest.requestAddressSave(
                        this.activity.password,
                        this.activity.confirmPassword,
                        this.activity.code,
                        this.activity.account,
                        false
                );
                // Loading shows after the request is sent; the handler's result branches hide it.
                this.activity.showLoading();
            }
        }
    }
}
