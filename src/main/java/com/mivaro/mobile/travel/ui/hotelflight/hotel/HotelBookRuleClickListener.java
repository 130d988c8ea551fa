/*
 * Click handler that opens HotelRuleActivity from the booking activity through
 * DeviceInfo.launchActivity. The activity comes from the shared HotelBookViews the listener was
 * built with.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.sdk.utils.DeviceInfo;

/** Listener for help/rule button click. */
class HotelBookRuleClickListener implements View.OnClickListener {
    final HotelBookViews views;

    HotelBookRuleClickListener(HotelBookViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        DeviceInfo.launchActivity(views.activity, HotelRuleActivity.class);
    }
}
