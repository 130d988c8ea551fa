/*
 * Posted by the activity so it runs after onCreate. It shifts the strip by the menu height so it
 * starts collapsed, matching its initial expanded=false.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import com.mivaro.mobile.travel.R;

class InitialScrollRunnable implements Runnable {

    final HotelFlightActivity activity;

    InitialScrollRunnable(HotelFlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int menuHeight = this.activity.getResources().getDimensionPixelSize(
            R.dimen.index_btm_menu_height);
        activity.entriesView.scrollBy(0, -menuHeight);
    }
}
