/*
 * Second reset step, where the user enters the SMS code sent to the account passed in the intent.
 * Both requests go through VerifyCodeHandler with account and uuid null: type 2 checks a code and
 * type 11 resends one. Both requests disable next and resend until enableButtons runs. Resend
 * starts disabled while a countdown posted on delayHandler runs.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.account2.VerifyCodeHandler;

public class ResetPwdStep2Activity extends SuningBusinessTravelActivity implements View.OnClickListener {

    Handler delayHandler = new Handler();
    private Handler responseHandler = new ResetPwdStep2Handler(this);
    Runnable delayRunnable = new ResetPwdStep2Countdown(this);

    Button resendButton;
    private EditText checkCodeInput;
    private Button nextButton;
    private TextView successPrompt;


    String account;

    private void initViews() {
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        nextButton = (Button) findViewById(R.id.btn_to_next);
        resendButton = (Button) findViewById(R.id.get_phone_check_code_again);
        successPrompt = (TextView) findViewById(R.id.tv_success_prompt);

        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        account = getIntent().getStringExtra("account");
        // Resend is blocked by two separate flags: setEnabled here and setClickable in
        // disableButtons; enableButtons only restores clickable.
        delayHandler.postDelayed(delayRunnable, 1000);
        resendButton.setEnabled(false);
        ColorStateList csl = getResources().getColorStateList(R.color.public_text_color);
        resendButton.setTextColor(csl);
        // Example: an account of '13800138000' is inserted into the code_send_success_to format
        // string.
        successPrompt.setText(String.format(getResources().getString(R.string.code_send_success_to), account));
    }

    private void submitCode() {
        // The code is neither trimmed nor length-checked; only empty input is refused.
        String code = checkCodeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else {
            VerifyCodeHandler codeHandler = new VerifyCodeHandler(responseHandler);
            codeHandler.sendVerifyCode(null, code, null, 2, null);
            showLoading();
            disableButtons();
        }
    }

    private void resendCode() {
        VerifyCodeHandler codeHandler = new VerifyCodeHandler(responseHandler);
        codeHandler.sendVerifyCode(null, null, null, 11, null);
        showLoading();
        disableButtons();
    }


    final void enableButtons() {
        nextButton.setClickable(true);
        resendButton.setClickable(true);
    }

    private void disableButtons() {
        nextButton.setClickable(false);
        resendButton.setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            if(data != null) {
                // Adds the account to the returned data before passing it up; a null data is
                // passed up as it is.
                data.putExtra("account", account);
            }
            this.setResult(RESULT_OK, data);
            finish();
        } else if(resultCode == RESULT_CANCELED) {
            // A cancelled later step clears the code field so the user can type a new one.
            checkCodeInput.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatch compares the view with the stored buttons, so clicks from any other view are
        // ignored.
        if(v.equals(nextButton)) {
            submitCode();
        } else if(v.equals(resendButton)) {
            resendCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        setTitleText("重置密码");
        setPageName("会员-登陆注册-重置密码");
        initViews();
        bindBackButton(this);
    }
}
