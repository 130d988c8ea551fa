/*
 * Handles the logon button. With network info present, it copies the trimmed account and password
 * into the activity and hides the keyboard. It then rejects bad accounts and an empty password.
 * Finally it stores the entered credentials in preferences and starts a LogonProcessor whose
 * results are posted to the activity's messageHandler.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Context;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.account.LogonProcessor;
import com.mivaro.mobile.travel.utils.PbeCrypto;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LogonClickListener implements View.OnClickListener {
    final LogonActivity activity;

    LogonClickListener(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetworkInfo ni = TravelUtils.getActiveNetworkInfo(this.activity);
        // Only a null NetworkInfo counts as offline here; a network that exists but is not
        // connected still goes ahead to the checks and the request.
        if (ni != null) {
            // 获得输入的用户名和密码
            this.activity.account = LogonActivity.accountEdit.getText().toString().trim();
            this.activity.password = LogonActivity.passwordEdit.getText().toString().trim();
            // 隐藏键盘
            ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // Both patterns need the whole account to be digits; for example, '123456789012' (12
            // digits) matches the first pattern and '1234567' matches the second.
            Pattern bankPhonePattern = Pattern.compile("^\\d{12,50}$");
            Pattern phonePattern = Pattern.compile("^\\d{1,10}$");
            Matcher bankMatcher = bankPhonePattern.matcher(this.activity.account);
            Matcher phoneMatcher = phonePattern.matcher(this.activity.account);
            if (this.activity.account.equals("")) {
                Toast.makeText(this.activity, R.string.show_account, Toast.LENGTH_SHORT).show();
            } else if (bankMatcher.matches() || (this.activity.account.startsWith("1") && phoneMatcher.matches())) {
                this.activity.showToastRes(R.string.error_phone_tip);
            } else {
                if (this.activity.password.equals("")) {
                    Toast.makeText(this.activity, R.string.show_password, Toast.LENGTH_SHORT).show();
                } else {
                    // savedPassword becomes the flag 'Y' when the remember box is ticked and empty
                    // otherwise; it is passed as the third argument of requestLogon.
                    if (this.activity.rememberCheckBox.isChecked()) {
                        this.activity.savedPassword = "Y";
                    } else {
                        this.activity.savedPassword = "";
                    }
                    // This preference stores the untrimmed account text, while the request below
                    // uses the trimmed copy held on the activity.
                    TravelConfig.getInstance().setStringPreference("tempAccount",
                            LogonActivity.accountEdit.getText().toString());
                    // Kept encrypted with the account, as the remembered password is.
                    try {
                        // If encryption throws, the exception is only logged and tempPassword
                        // keeps its earlier value; the logon request below still runs.
                        TravelConfig.getInstance().setStringPreference("tempPassword",
                                PbeCrypto.encrypt(this.activity.account, LogonActivity.passwordEdit.getText().toString()));
                    } catch (Exception e) {
                        Logger.errorTrace(this, e);
                    }
                    // A new LogonProcessor is created on each accepted click and kept on the
                    // activity, so repeated clicks send repeated requests.
                    this.activity.logonRequest = new LogonProcessor(this.activity.messageHandler);
                    this.activity.logonRequest.requestLogon(this.activity.account, this.activity.password, this.activity.savedPassword);
                    // The show_logon message dialog is opened only after the request has been
                    // started.
                    this.activity.showErrorMessageRes(R.string.show_logon);
                }
            }
        } else {
            this.activity.showToastRes(R.string.network_not_normal);
        }
    }
}
