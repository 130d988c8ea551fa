/*
 * Click handler on the booking screen that shows the service hotline dialog, using the activity
 * held by HotelBookViews.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.travel.utils.TravelUtils;

/** Listener for telephone button click. */
class HotelBookTelClickListener implements View.OnClickListener {
    final HotelBookViews views;

    HotelBookTelClickListener(HotelBookViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        // This is the same gate as on the success screen: no dialog appears unless checkPhoneState
        // returns true.
        if (TravelUtils.checkPhoneState(views.activity)) {
            TravelUtils.showServiceHotlineDialog(views.activity);
        }
    }
}
