/*
 * Click handler on the booking success screen that shows the service hotline dialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

import com.mivaro.mobile.travel.utils.TravelUtils;

/** Listener for phone click. */
class HotelBookSuccessTelClickListener implements View.OnClickListener {
    final HotelBookSuccessActivity activity;

    HotelBookSuccessTelClickListener(HotelBookSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog appears only when TravelUtils.checkPhoneState returns true for this activity;
        // otherwise the click does nothing.
        if (TravelUtils.checkPhoneState(activity)) {
            TravelUtils.showServiceHotlineDialog(activity);
        }
    }
}
