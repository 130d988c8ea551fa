/*
 * Sends any click on its view to ResetPwdStep3Activity.submitPassword, without checking which view
 * was clicked.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

class ResetPwdStep3ClickListener implements View.OnClickListener {

    final ResetPwdStep3Activity activity;

    ResetPwdStep3ClickListener(ResetPwdStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitPassword();
    }
}
