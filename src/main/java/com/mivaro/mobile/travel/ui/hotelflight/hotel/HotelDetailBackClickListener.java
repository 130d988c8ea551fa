/*
 * Click handler on the hotel detail screen that acts like the back key by calling the activity's
 * onBackPressed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for back button click. */
class HotelDetailBackClickListener implements View.OnClickListener {
    final HotelDetailActivity activity;

    HotelDetailBackClickListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
