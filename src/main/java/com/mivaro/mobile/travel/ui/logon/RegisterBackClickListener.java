/*
 * Sends any click on its view to RegisterActivity.onBackPressed, so the view acts like the system
 * back key.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
