/*
 * Routes every click on its view to the forgot-password activity's onBackPressed, the same path as
 * the system back key.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    BackClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
