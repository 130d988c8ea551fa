/*
 * Starts booking for one room row of the hotel detail screen. A click is accepted only for room
 * status 0. The hotel, dates, room and price are then packed into an intent for HotelBookActivity,
 * taken from the adapter and its activity.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.ui.hotelflight.model.HotelRoomInfo;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;

/** Listener for room book button click. */
class HotelDetailRoomClickListener implements View.OnClickListener {
    final HotelDetailRoomAdapter adapter;
    final String roomStatus;
    final int position;

    HotelDetailRoomClickListener(HotelDetailRoomAdapter adapter, String roomStatus, int position) {
        this.adapter = adapter;
        this.roomStatus = roomStatus;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null status, or any status other than 0, shows a toast and stops before any intent is
        // built.
        if (roomStatus == null || !"0".equals(roomStatus)) {
            adapter.activity.showToastRes(R.string.no_house_cant_book);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(adapter.activity, HotelBookActivity.class);
        intent.putExtra("hotelId", adapter.hotelId);
        intent.putExtra("checkInDate", adapter.checkInDate);
        intent.putExtra("checkOutDate", adapter.checkOutDate);
        intent.putExtra("roomTypeId", ((HotelRoomInfo) adapter.rooms.get(position)).roomTypeId);
        intent.putExtra("ratePlanId", ((HotelRoomInfo) adapter.rooms.get(position)).ratePlanId);
        intent.putExtra("bitmap", adapter.activity.hotelImage);
        intent.putExtra("hotelName", adapter.activity.hotelName);
        intent.putExtra("roomTypeName", ((HotelRoomInfo) adapter.rooms.get(position)).roomTypeName);
        intent.putExtra("hotelOrderPrice", ((HotelRoomInfo) adapter.rooms.get(position)).price);
        intent.putExtra("daysNum", adapter.daysNum);
        // When TravelConfig.requireLogon returns true, the booking screen starts at once.
        // Otherwise the intent is given to LogonActivity.setTarget with HotelBookActivity as the
        // target instead of being started here.
        if (TravelConfig.requireLogon(adapter.activity)) {
            intent.setClass(adapter.activity, HotelBookActivity.class);
            adapter.activity.startActivity(intent);
        } else {
            LogonActivity.setTarget(intent, HotelBookActivity.class);
        }
    }
}
