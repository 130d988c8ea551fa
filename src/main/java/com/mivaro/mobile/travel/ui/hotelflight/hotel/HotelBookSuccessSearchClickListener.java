/*
 * Click handler on the booking success screen that returns to HotelSearchActivity.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

/** Listener for search button click. */
class HotelBookSuccessSearchClickListener implements View.OnClickListener {
    final HotelBookSuccessActivity activity;

    HotelBookSuccessSearchClickListener(HotelBookSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, HotelSearchActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
        // HotelSearchActivity in the task, instead of stacking a new copy over the booking
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
