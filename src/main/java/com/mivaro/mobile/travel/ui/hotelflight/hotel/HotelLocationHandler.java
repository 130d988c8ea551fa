/*
 * Handles messages for HotelLocationActivity; every code, listed or not, dismisses the error
 * dialog first.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

/** Handler for HotelLocationActivity. */
class HotelLocationHandler extends Handler {
    final HotelLocationActivity activity;

    HotelLocationHandler(HotelLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                activity.dismissErrorDialog();
                // Shows the activity's commerceList as it stands when message 256 arrives.
                activity.showList(activity.commerceList);
                break;
            case 258:
                activity.dismissErrorDialog();
                // The message object becomes the toast text; because String.valueOf is used, a
                // null obj shows the word null.
                activity.showToast(String.valueOf(msg.obj));
                break;
            case 257:
                activity.dismissErrorDialog();
                activity.showToastRes(R.string.hotel_location_district_null);
                break;
            default:
                activity.dismissErrorDialog();
                break;
        }
    }
}
