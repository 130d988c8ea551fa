/*
 * Click handler on the booking success screen that opens HotelOrderDetailActivity for the order
 * just placed.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

/** Listener for order detail button click. */
class HotelBookSuccessDetailClickListener implements View.OnClickListener {
    final HotelBookSuccessActivity activity;

    HotelBookSuccessDetailClickListener(HotelBookSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent orderDetailIntent = new Intent();
        orderDetailIntent.setClass(activity, HotelOrderDetailActivity.class);
        // Extras are looked up by name, so the detail screen must read hotelOrderId and from with
        // these exact strings; from is always set to bookSuccess here.
        orderDetailIntent.putExtra("hotelOrderId", activity.orderId);
        orderDetailIntent.putExtra("from", "bookSuccess");
        activity.startActivity(orderDetailIntent);
    }
}
