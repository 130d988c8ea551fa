/*
 * Password reset screen that collects a phone number, a new password, its confirmation and a
 * verification code. The send-code, submit and back listeners reach the views and handler through
 * package-visible fields. validateInput checks the fields in a fixed order and toasts the first
 * failure. saveNewPassword stores the confirmed password locally and clears the logon screen's
 * static fields.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends SuningSlidingWrapperActivity {

    /**
     * 输入手机号，密码，密码确认等，完成找回密码的工作
     */

    private Button resetButton;
    private Button passwordButton;
    EditText accountInput;


    EditText codeInput;
    EditText passwordInput;
    EditText confirmInput;


    private Button backButton;
    Long codeExpireTime;
    Long codeRequestTime;
    int step  = 0;

    final Handler handler = new ForgetPasswordHandler(this);

    boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1. The second and third digits must be 3 or 5
        // plus any digit, 47, or 8 plus one of 0, 1, 2, 6, 7, 8 or 9. For example, 13912345678 and
        // 14712345678 match, while 14612345678 and 18312345678 do not.
        String PHONE_PATTERN = "(1(([35][0-9])|(47)|[8][0126789]))\\d{8}$";
        Pattern pattern = Pattern.compile(PHONE_PATTERN);

        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            return false;
        }

        return true;
    }



    final void saveNewPassword() {
        SharedPreferences sp = getSharedPreferences("logonInfo", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // The confirmation field is what gets stored; validateInput requires it to equal the
        // password field.
        ed.putString("logonPwd", confirmInput.getEditableText().toString());
        ed.commit();
        // The logon screen's fields are static and stay null until that screen builds its views,
        // hence the null checks.
        if (LogonActivity.accountEdit != null) {
            LogonActivity.accountEdit.setText("");
        }
        if (LogonActivity.passwordEdit != null) {
            LogonActivity.passwordEdit.setText("");
        }
    }

    /**
     * Checks run in this order: phone empty, phone format, password at least 6 characters,
     * confirmation empty, confirmation matching, and code empty. Only the first failure is
     * toasted. For example, a valid phone with the password "abc12" stops at the length check,
     * even if the code is empty.
     */
    final boolean validateInput() {
        boolean isValid = false;
        if (accountInput.getEditableText() == null || accountInput.getEditableText().toString().equals("")) {
            showToastRes(R.string.hotelbook_info_linker_phone_null_check);
        } else if (!isValidPhone(accountInput.getEditableText().toString().trim())) {//验证手机号码
            showToastRes(R.string.hotelbook_info_linker_phone_check);
        } else if (passwordInput.getEditableText() == null || passwordInput.getEditableText().toString().equals("") || passwordInput.getEditableText().length() < 6) {
            showToastRes(R.string.password_cant_miss_six);
        } else if (confirmInput.getEditableText() == null || confirmInput.getEditableText().toString().equals("")) {
            showToastRes(R.string.please_input_sure_password);
        } else if (!passwordInput.getEditableText().toString().equals(confirmInput.getEditableText().toString())) {
            showToastRes(R.string.password_not_sure);
        } else if (codeInput.getEditableText() == null || codeInput.getEditableText().toString().equals("")) {
            showToastRes(R.string.please_enter_code);
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setTitleFromResource(R.string.forget_password);
        passwordButton = (Button) findViewById(R.id.passwordbt);
        resetButton = (Button) findViewById(R.id.resetpasswordbt);
        accountInput = (EditText) findViewById(R.id.account);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmInput = (EditText) findViewById(R.id.passwordVerify);
        codeInput = (EditText) findViewById(R.id.activeCode);
        // The listeners receive this activity and read its input fields directly when tapped.
        passwordButton.setOnClickListener(new SendCodeClickListener(this));
        resetButton.setOnClickListener(new SubmitClickListener(this));
        backButton = (Button) findViewById(R.id.btnGroupDetailBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
    }
}
