/*
 * Click handler that posts the empty message 768 to the booking activity's handler, so the
 * handler's handleMessage does the work later rather than this click.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;

/** Listener for OK button click. */
class HotelBookOkClickListener implements View.OnClickListener {
    final HotelBookViews views;

    HotelBookOkClickListener(HotelBookViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View v) {
        views.activity.handler.sendEmptyMessage(768);
    }
}
