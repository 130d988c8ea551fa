/*
 * First reset-password step, where the user types a phone account and an image captcha. The
 * captcha is reloaded on every onResume and again after a badly formed code. Each load uses this
 * screen's random uuid, which the verification request also sends, so the image and the check
 * share it. Each network path disables both buttons until enableButtons is called. A RESULT_OK
 * coming back from a started screen is passed up, and this one finishes.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.graphics.Paint;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.account.QuickBuyBitmapProcessor;
import com.mivaro.mobile.travel.account2.VerifyCodeHandler;
import com.mivaro.mobile.travel.utils.AsyncImageLoader;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwdStep1Activity extends SuningBusinessTravelActivity {
    private QuickBuyBitmapProcessor requestTask;
    private AsyncImageLoader httpClient;
    /**
     * Raw map passed to the image loader on each load and later to recycleBitmaps in onDestroy.
     */
    private HashMap requestParams = new HashMap();
    private Handler responseHandler = new ResetPwdStep1Handler(this);
    private View.OnClickListener clickListener = new ResetPwdStep1ClickListener(this);

    private EditText accountInput;
    EditText checkCodeInput;
    TextView imgCheckAgainView;
    Button getMsgCodeButton;
    ImageView verifiedImage;

    private String uuid;
    String account;
    private String checkCode;


    /**
     * Same rule as in RegisterCheckActivity: true when the value holds at least one ASCII digit or
     * at least one ASCII letter, so 'abcd' passes and '@@@@' fails.
     */
    private boolean containsDigitAndLetter(CharSequence value) {
        boolean result = true;
        int count = 0;
        Pattern pattern1 = Pattern.compile("\\d");
        if (pattern1.matcher(value).find()) {
            count++;
        }
        Pattern pattern2 = Pattern.compile("[a-zA-Z]");
        if (pattern2.matcher(value).find()) {
            count++;
        }
        if (count < 1)
            result = false;
        return result;
    }



    private void initViews() {
        accountInput = (EditText) findViewById(R.id.account);
        checkCodeInput = (EditText) findViewById(R.id.check_code_input);
        imgCheckAgainView = (TextView) findViewById(R.id.get_img_check_again);
        getMsgCodeButton = (Button) findViewById(R.id.btn_get_msg_code);
        verifiedImage = (ImageView) findViewById(R.id.img_verified);

        imgCheckAgainView.setOnClickListener(clickListener);
        getMsgCodeButton.setOnClickListener(clickListener);
        imgCheckAgainView.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);

    }

    final void requestImageCode() {
        NetworkInfo ni = TravelUtils.getActiveNetworkInfo(this);
        // Returns before showing the loading dialog or disabling buttons, so going offline leaves
        // both buttons usable.
        if (ni == null || !ni.isConnected()) {
            showToastRes(R.string.network_exception);
            return;
        }

        // The query carries the uuid plus yys set to the current time in milliseconds, so repeated
        // loads use distinct URLs of the form ...uuid=<id>&yys=<millis>.
        final String requestURL = TravelConfig.getInstance().imageCodeUrl + "uuid=" + uuid + "&yys=" + new Date().getTime();
        showLoading();
        disableButtons();
        // CaptchaLoadCallback receives the loaded image; the buttons disabled above stay off until
        // enableButtons runs.
        CaptchaLoadCallback imageLoadCallback = new CaptchaLoadCallback(this);
        httpClient.loadBitmap(true, requestParams, requestURL, imageLoadCallback);
    }

    final void submitVerification() {
        this.account = accountInput.getText().toString().trim();
        this.checkCode = checkCodeInput.getText().toString().trim();
        // Refused accounts are those of 12 to 50 digits, 1-prefixed ones of up to 10 digits, and
        // any that do not start with 1. For example, the 11-digit '13800138000' passes.
        Pattern accountPattern = Pattern.compile("^\\d{12,50}$");
        Pattern digitPattern = Pattern.compile("^\\d{1,10}$");
        Matcher numberMatcher = accountPattern.matcher(this.account);
        Matcher digitMatcher = digitPattern.matcher(this.account);
        if (account.equals("")) {
            showToastRes(R.string.hotelbook_info_linker_phone_null_check);
        } else if (numberMatcher.matches() || account.startsWith("1") && digitMatcher.matches()) {
            showToastRes(R.string.hotelbook_info_linker_phone_check);
        } else if (!account.startsWith("1")) {
            showToastRes(R.string.hotelbook_info_linker_phone_check);
        } else if (TextUtils.isEmpty(this.checkCode)) {
            showToast("验证码不能为空");
        } else {
            int codeLen = checkCode.length();
            // An accepted code is 4 to 8 characters long with a digit or a letter; a failing code
            // also loads a fresh captcha.
            if (codeLen < 4 || codeLen > 8 || !containsDigitAndLetter(checkCode)) {
                showToast("请输入正确的验证码");
                requestImageCode();
            } else {
                VerifyCodeHandler codeHandler = new VerifyCodeHandler(responseHandler);
                // Type 1 sends the account, the code and the uuid; step three passes its new
                // password in the last slot, with type 3.
                codeHandler.sendVerifyCode(account, checkCode, uuid, 1, null);
                showLoading();
                disableButtons();
            }
        }
    }

    final void enableButtons() {
        imgCheckAgainView.setClickable(true);
        getMsgCodeButton.setClickable(true);
    }

    private void disableButtons() {
        imgCheckAgainView.setClickable(false);
        getMsgCodeButton.setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled: the result and its data go to this screen's caller, and the
        // screen finishes.
        if(resultCode == RESULT_OK) {
            this.setResult(RESULT_OK, data);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_s1);
        initViews();
        setTitleText("重置密码");
        setPageName("会员-登陆注册-重置密码");
        requestTask = new QuickBuyBitmapProcessor(responseHandler, true);
        // A new random uuid per screen instance ties the captcha loads to the verification
        // request.
        uuid = UUID.randomUUID().toString();
        httpClient = new AsyncImageLoader(this);
        bindBackButton(this);
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        if(httpClient != null) {
            // Frees the bitmaps tracked under requestParams; httpClient is null only if onCreate
            // never reached its creation.
            httpClient.recycleBitmaps(requestParams);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the captcha loads on first show and again on every
        // return to this screen.
        requestImageCode();
    }

}
