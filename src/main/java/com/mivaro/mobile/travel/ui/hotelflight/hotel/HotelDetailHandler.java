/*
 * Dispatches the result codes posted for HotelDetailActivity and updates that activity's UI from
 * the handler's handleMessage.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

/** Handler for HotelDetailActivity. */
class HotelDetailHandler extends Handler {
    final HotelDetailActivity activity;

    HotelDetailHandler(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes other than the five below are ignored; every listed case except 261 also dismisses
        // the error dialog.
        switch (msg.what) {
            case 263:
                activity.dismissErrorDialog();
                // Builds a fresh adapter from the activity's current roomList and daysNum. It then
                // sets hotelId and the dates before attaching the adapter, because room clicks
                // read those values from the adapter.
                activity.adapter = new HotelDetailRoomAdapter(activity, activity, activity.roomList, activity.daysNum);
                activity.adapter.setRoomInfo(activity.hotelId, activity.checkInDate, activity.checkOutDate);
                activity.hotelListView.setAdapter(activity.adapter);
                TravelUtils.setListViewHeightToContent(activity.hotelListView);
                break;
            case 261:
                activity.showHotelInfo();
                break;
            case 264:
                activity.dismissErrorDialog();
                activity.showToastRes(R.string.no_house_source);
                break;
            case 265:
                activity.dismissErrorDialog();
                // The toast text is whatever hotelCode holds on the activity when this message
                // arrives.
                activity.showToast(activity.hotelCode);
                break;
            case 262:
                activity.dismissErrorDialog();
                activity.showToastRes(R.string.please_check_your_net);
                break;
        }
    }
}
