/*
 * Sends a click on the back button to the activity's onBackPressed, so it acts like the system
 * Back key.
 */
package com.mivaro.mobile.travel.ui.about;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MoreAppActivity activity;

    BackClickListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
