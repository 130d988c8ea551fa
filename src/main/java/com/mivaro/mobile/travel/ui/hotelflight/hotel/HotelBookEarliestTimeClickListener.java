/*
 * Click handler that opens the check-in time dialog, reaching the booking activity through the
 * shared HotelBookViews and passing it the clicked view.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for earliest time button click. */
class HotelBookEarliestTimeClickListener implements View.OnClickListener {
    final HotelBookViews views;

    HotelBookEarliestTimeClickListener(HotelBookViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.activity.showCheckInTimeDialog(v);
    }
}
