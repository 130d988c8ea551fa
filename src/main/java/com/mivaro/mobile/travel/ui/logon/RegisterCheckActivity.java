/*
 * Registration screen where the user enters the SMS check code. onCreate reads the account, the
 * passwords and the image code passed in by the previous screen, and starts a one-second countdown
 * on delayHandler while the resend button stays unclickable. Resend repeats the address-save
 * request with those values. Register-and-logon checks the code locally and then hands it to the
 * logon-result task. All requests report to the one RegisterCheckHandler.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.account.AddressSaveProcessor;
import com.mivaro.mobile.travel.account2.LogonResultHandler;
import com.mivaro.mobile.travel.account2.PasswordResetHandler;
import com.mivaro.mobile.travel.request.clientinfo.DeviceTypeRequest;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.regex.Pattern;

public class RegisterCheckActivity extends SuningBusinessTravelActivity implements
        View.OnClickListener {
    EditText phoneCheckCodeInput;
    Button getCodeAgainButton;
    private Button registerAndLogonButton;

    /**
     * delayHandler and delayRunnable form the resend countdown, first posted one second after
     * onCreate.
     */
    Handler delayHandler = new Handler();
    Runnable delayRunnable = new RegisterCheckCountdown(this);
    /**
     * Shared by the resend task, the code task and the switch task, so every one of their results
     * arrives on this single handler.
     */
    private Handler responseHandler = new RegisterCheckHandler(this);
    private Bundle extras;
    String registerId;
    String registerPassword;
    private String registerPasswordVerify;
    private String imgCode;
    private AddressSaveProcessor registerTask;
    private LogonResultHandler verifyCodeTask;
    private PasswordResetHandler switchTask;

    /**
     * Returns true when the value holds at least one ASCII digit or at least one ASCII letter,
     * since count only has to reach 1. For example, '1234' and 'abcd' both pass, while '----'
     * fails.
     */
    boolean containsDigitAndLetter(CharSequence value) {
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
        getCodeAgainButton = (Button) findViewById(R.id.get_phone_check_code_again);
        phoneCheckCodeInput = (EditText) findViewById(R.id.edit_phone_check_code);
        registerAndLogonButton = (Button) findViewById(R.id.register_and_logon_btn);
        // Attaches InputValidationWatcher, which runs on each text change of the code field.
        phoneCheckCodeInput.addTextChangedListener(new InputValidationWatcher(this));
    }

    private void readIntentExtras() {
        // Needs an extras bundle: a null bundle would throw on the next line, and any missing key
        // just yields a null string.
        extras = getIntent().getExtras();
        registerId = extras.getString("registerId");
        registerPassword = extras.getString("registerPassword");
        registerPasswordVerify = extras.getString("registerPasswordVerify");
        imgCode = extras.getString("imgCode");
    }

    final void sendRegisterRequest() {

        // Builds a device-type request from the application's device id, the literal 'G', an empty
        // string and the registered id, then sends it.
        DeviceTypeRequest devTypeRequest = new DeviceTypeRequest(this,
                SuningBusinessTravelApplication.getInstance().deviceId, "G",
                "", registerId);
        devTypeRequest.sendRequest();
    }

    final void loadSwitchConfig() {

        boolean isSwitch = false;

        // Checks the Register1..Register4 switch lists for the current channel
        for (int i = 1; i <= 4; i++) {
            // After a match, the remaining keys are skipped, so at most one reset request goes
            // out, for the first matching key.
            if (!isSwitch) {
                String key = "Register"+i;
                String defaultSwitch = "";
                String switchValue = TravelConfig.getInstance().getStringPreference(key, defaultSwitch).trim();
                if (!switchValue.equals("")) {
                    // Example: 'a, b ,c' splits into three entries, and each is trimmed before
                    // comparing with the channel name, so ' b ' matches channel 'b'.
                    String[] switchArray = switchValue.split(",");
                    for (int j = 0; j < switchArray.length; j++) {
                        Logger.debug("switchArray", "switchValue------>" + switchArray[j].trim());
                        if (switchArray[j].trim().equals(DeviceInfo.getChannelName(this))) {
                            isSwitch = true;
                            break;
                        }
                    }
                    if (isSwitch) {
                        switchTask = new PasswordResetHandler(responseHandler);
                        // verifyCodeTask is created in onCreate, so this must not run before
                        // onCreate; the matching key name is sent together with its user id.
                        switchTask.resetPassword(verifyCodeTask.getUserId(), key);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NetworkInfo ni = TravelUtils.getActiveNetworkInfo(this);
        // Here a network that exists but is not connected also counts as offline, unlike the
        // null-only check in LogonClickListener.
        if (ni == null || !ni.isConnected()) {
            showToastRes(R.string.network_exception);
            return;
        }

        if (v.getId() == R.id.get_phone_check_code_again) {
            // Resend repeats the first request with the values read from the intent, passing true
            // as the last argument.
            registerTask.requestAddressSave(registerId, registerPassword,
                    registerPasswordVerify, imgCode, true);
            showLoading();
        } else if (v.getId() == R.id.register_and_logon_btn) {
            String validateCode = this.phoneCheckCodeInput.getText().toString().trim();
            // Empty input is reported first. After that, a code must be 4 to 10 characters long
            // and contain a digit or a letter; for example, '12ab' passes, while '123' and '!!!!'
            // fail.
            if (validateCode.equals("")) {
                showToast("手机验证码不能为空");
            } else if (validateCode.length() > 10 || validateCode.length() < 4
                    || !containsDigitAndLetter(validateCode)) {
                showToast("请输入正确的短信验证码");
            } else {
                verifyCodeTask.startLogon(validateCode, true);
                showLoading();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_check);
        setTitleFromResource(R.string.register);
        setPageName("会员-登陆注册-注册");
        initViews();

        // The countdown starts one second after creation, and resend is made unclickable a few
        // lines below while it runs.
        delayHandler.postDelayed(delayRunnable, 1000);
        registerTask = new AddressSaveProcessor(responseHandler);
        verifyCodeTask = new LogonResultHandler(responseHandler);
        // Extras are read before any click listener is set, so clicks see the intent values.
        readIntentExtras();
        getCodeAgainButton.setOnClickListener(this);
        registerAndLogonButton.setOnClickListener(this);
        getCodeAgainButton.setClickable(false);
        bindBackButton(this);
    }
}
