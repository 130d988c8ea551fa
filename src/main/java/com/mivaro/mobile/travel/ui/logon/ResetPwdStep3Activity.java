/*
 * Last reset step, where the user enters and confirms a new password. The password is checked
 * locally and sent through VerifyCodeHandler with type 3. After sending, the submit button stays
 * unclickable until enableSubmit is called. newPassword keeps the accepted value where other
 * classes in this package can read it.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.account2.VerifyCodeHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwdStep3Activity extends SuningBusinessTravelActivity {


    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private Button submitButton;



    private String account;

    String newPassword;
    private String yesFlag = "Y";


    private Handler responseHandler = new ResetPwdStep3Handler(this);


    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.password);
        passwordConfirmInput = (EditText) findViewById(R.id.password_confirm);
        submitButton = (Button) findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new ResetPwdStep3ClickListener(this));
    }

    final void submitPassword() {
        String newPwd = passwordInput.getEditableText().toString();
        // The refused set is <, >, the full-width semicolon, the two curly single quotes and an
        // escaped space.
        Pattern pattern = Pattern.compile("[<>；‘’\\ ]");
        Matcher bankMatcher = pattern.matcher(newPwd);
        // Empty input and out-of-range lengths share one message; for example, 'abc12' (5
        // characters) fails this step and 'abc123' (6 characters) passes it.
        if (passwordInput.getEditableText() == null || passwordInput.getEditableText().toString().equals("")) {

            this.showToast("密码为6到20位字符，请重新输入！");
        } else if (passwordInput.getEditableText().length() < 6 || passwordInput.getEditableText().length() > 20) {
            this.showToast("密码为6到20位字符，请重新输入！");

        } else if (bankMatcher.find() || !RegisterActivity.isValidPassword(newPwd)) {
            this.showToast("密码为6至20个字符，请使用字母加数字或符号的组合");
        } else if (passwordConfirmInput.getEditableText() == null || passwordConfirmInput.getEditableText().toString().equals("")) {
            this.showToast("请输入确认密码！");
        } else if (!passwordInput.getEditableText().toString().equals(passwordConfirmInput.getEditableText().toString())) {
            // The two fields are compared exactly as typed, without trimming.
            this.showToast("两次输入的密码不一致，请重新输入！");
        } else {
            this.newPassword = newPwd;
            VerifyCodeHandler codeHandler = new VerifyCodeHandler(responseHandler);
            // Only the new password is sent; account, code and uuid are null.
            codeHandler.sendVerifyCode(null, null, null, 3, newPwd);
            showLoading();
            disableSubmit();
        }
    }
    final void enableSubmit() {
        submitButton.setClickable(true);
    }

    final void disableSubmit() {
        submitButton.setClickable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_submit);
        initViews();
        setTitleText("重置密码");
        setPageName("会员-登陆注册-重置密码");
        bindBackButton(this);
        account = getIntent().getStringExtra("account");
    }
}
