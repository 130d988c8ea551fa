/*
 * Adapts the hotel's room list to rows that show room type and rate plan, area, floor, features,
 * price and a booking button. Each element of rooms is cast to HotelRoomInfo when it is read.
 * setRoomInfo stores the hotel id and dates, which no row displays. HotelDetailRoomClickListener
 * passes them on when a room is booked, so setRoomInfo must be called before any row is clicked.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.model.HotelRoomInfo;

import java.util.List;

class HotelDetailRoomAdapter extends BaseAdapter {
    final HotelDetailActivity activity;

    /**
     * Raw list of HotelRoomInfo, kept by reference, so changes the activity makes to it appear on
     * the next getView.
     */
    final List rooms;
    /**
     * Number of nights as a string; here it is only forwarded to the booking screen.
     */
    final String daysNum;
    private final Context context;

    String hotelId;
    String checkInDate;
    String checkOutDate;

    public HotelDetailRoomAdapter(HotelDetailActivity activity, Context context, List rooms2, String daysNum2) {
        this.activity = activity;
        this.context = context;
        this.rooms = rooms2;
        this.daysNum = daysNum2;
    }

    public void setRoomInfo(String hotelId2, String checkInDate2, String checkOutDate2) {
        this.hotelId = hotelId2;
        this.checkInDate = checkInDate2;
        this.checkOutDate = checkOutDate2;
    }

    @Override
    public int getCount() {
        return this.rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return this.rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotelDetailRoomHolder holder;
        View view;
        // A row is inflated only when no recycled view is offered. Recycled rows reuse the holder
        // saved in their tag, so every widget below is set again on each call.
        if (convertView == null) {
            holder = new HotelDetailRoomHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.activity_hotel_detail_adapter, null);
            holder.roomStyleText = (TextView) view.findViewById(R.id.hotel_detail_room_style);
            holder.squareText = (TextView) view.findViewById(R.id.hotel_detail_room_info_square);
            holder.priceText = (TextView) view.findViewById(R.id.hotel_detail_room_info_price);
            holder.haveButton = (Button) view.findViewById(R.id.hotel_detail_room_info_if_have_tv);
            view.setTag(holder);
        } else {
            holder = (HotelDetailRoomHolder) convertView.getTag();
            view = convertView;
        }
        String roomType = ((HotelRoomInfo) this.rooms.get(position)).roomTypeName;
        String roomStyle = ((HotelRoomInfo) this.rooms.get(position)).ratePlanName;
        // A rate plan name is appended after a dash: type Deluxe with plan Breakfast gives Deluxe
        // - Breakfast. With no plan name the row shows the type alone.
        if (roomStyle == null) {
            roomStyle = "";
        } else {
            roomStyle = " - " + roomStyle;
        }
        String content = roomType + roomStyle;
        if (content == null || "".equals(content)) {
            holder.roomStyleText.setText("");
        } else {
            holder.roomStyleText.setText(content);
        }
        String area = ((HotelRoomInfo) this.rooms.get(position)).area;
        String floor = ((HotelRoomInfo) this.rooms.get(position)).floor;
        String features = ((HotelRoomInfo) this.rooms.get(position)).features;
        String[] strs = null;
        // Features arrive comma-separated, and each item is followed by two spaces, so
        // Wifi,Parking becomes Wifi  Parking  with a trailing gap.
        if (features != null) {
            strs = features.split(",");
        }
        StringBuffer sb = new StringBuffer();
        if (strs != null) {
            for (int m = 0; m < strs.length; m++) {
                sb.append(strs[m] + " ");
                sb.append(" ");
            }
        }
        content = this.activity.getString(R.string.hotel_order_detail_storey_string);
        String centiare = this.activity.getString(R.string.hotel_order_detail_centiare_string);
        String yuan = this.activity.getString(R.string.global_yuan);
        // Area and floor always appear with their unit labels; the feature text is added only when
        // features is non-empty.
        if (features == null || "".equals(features)) {
            holder.squareText.setText(area + " " + centiare + " " + floor + " " + content);
        } else {
            holder.squareText.setText(area + " " + centiare + " " + floor + " " + content + " " + sb);
        }
        // String.valueOf turns the price into text, which is shown after the currency label.
        String priceText = String.valueOf(((HotelRoomInfo) this.rooms.get(position)).price);
        if (priceText == null || "".equals(priceText)) {
            holder.priceText.setText("");
        } else {
            holder.priceText.setText(yuan + priceText);
        }
        String roomStatus = ((HotelRoomInfo) this.rooms.get(position)).roomStatus;
        // Status 0 enables the button with the available label, and 1 or 2 disables it with the
        // full label. A null or empty status clears the text.
        if (roomStatus == null || "".equals(roomStatus)) {
            holder.haveButton.setText("");
        } else if ("0".equals(roomStatus)) {
            holder.haveButton.setText(this.activity.getString(R.string.hotel_order_detail_unfull_string));
            holder.haveButton.setEnabled(true);
        } else if ("2".equals(roomStatus) || "1".equals(roomStatus)) {
            holder.haveButton.setText(this.activity.getString(R.string.hotel_order_detail_full_string));
            holder.haveButton.setEnabled(false);
        }
        // A new listener is set on every bind, so a recycled button carries this row's status and
        // position rather than the previous row's.
        holder.haveButton.setOnClickListener(new HotelDetailRoomClickListener(this, roomStatus, position));
        return view;
    }
}
