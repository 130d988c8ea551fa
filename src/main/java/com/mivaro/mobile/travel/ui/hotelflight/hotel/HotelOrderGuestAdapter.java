/*
 * List adapter for the guests on the hotel order detail screen. It shows one row per entry in
 * guestNames, numbered from 1.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

import java.util.List;

/**
 * 
 * 酒店订单详情页面 入住人列表适配器
 * 
 */
class HotelOrderGuestAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Each element is cast to CharSequence when bound, so it must be a String or other
	 * CharSequence.
	 */
	private final List guestNames;
	final HotelOrderDetailActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 * @param context
	 * @param guestNames
	 */
	public HotelOrderGuestAdapter(HotelOrderDetailActivity activity1, Context context, List guestNames) {
		inflater = LayoutInflater.from(context);
		this.guestNames = guestNames;
		this.activity = activity1;
	}

	@Override
	public int getCount() {
		// The row count always equals the list size, so an empty list gives an empty list view.
		return guestNames.size();
	}

	@Override
	public Object getItem(int position) {
		return guestNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestViewHolder guestViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_hotel_guest_item, null);
			guestViewHolder = new GuestViewHolder();
			guestViewHolder.numberView = (TextView) convertView.findViewById(R.id.guestNum);
			guestViewHolder.nameView = (TextView) convertView.findViewById(R.id.guestName);
			convertView.setTag(guestViewHolder);
		} else {
			guestViewHolder = (GuestViewHolder) convertView.getTag();
		}

		// The label adds the 1-based position and a trailing space, so the first guest shows the
		// label followed by 1.
		guestViewHolder.numberView.setText(activity.getString(R.string.hotel_book_order_detail_checkin_string) + (position + 1) + " ");
		// The holder reused from a recycled row means only these two setText calls change its
		// content.
		guestViewHolder.nameView.setText((CharSequence) guestNames.get(position));

		return convertView;
	}
}
