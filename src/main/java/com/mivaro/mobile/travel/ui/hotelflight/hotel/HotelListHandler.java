/*
 * Reacts to messages for HotelListActivity. Code 259 tells the activity's loader that its data
 * changed, 260 shows the search failure toast, and any other code is ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

/** Handler for HotelListActivity. */
class HotelListHandler extends Handler {
    final HotelListActivity activity;

    HotelListHandler(HotelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 259:
                activity.loader.notifyDataSetChanged();
                break;
            case 260:
                activity.showToastRes(R.string.hotel_search_fail);
                break;
        }
    }
}
