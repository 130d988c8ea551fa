/*
 * Opens the first reset-password screen through DeviceInfo.launchActivity, with the logon activity
 * as the starting context, each time its view is clicked.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

class ResetPasswordClickListener implements View.OnClickListener {
    final LogonActivity activity;

    ResetPasswordClickListener(LogonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(this.activity, ResetPwdStep1Activity.class);
    }
}
