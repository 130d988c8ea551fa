/*
 * Click handler that opens the room count dialog on the booking activity, reached through
 * HotelBookViews, and passes along the clicked view.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for house number click. */
class HotelBookHouseNumClickListener implements View.OnClickListener {
    final HotelBookViews views;

    HotelBookHouseNumClickListener(HotelBookViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.activity.showRoomCountDialog(v);
    }
}
