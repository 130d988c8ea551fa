/*
 * List adapter over HotelServerAddrInfo entries. Each row shows the store name, labelled address,
 * labelled phone and traffic tip, and the phone view is passed to
 * TelephoneLinkHelper.bindPhoneClick with the host activity. Rows are inflated once and reused
 * through a StoreAddrHolder kept in the view's tag. Each item's id is its position.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.model.HotelServerAddrInfo;
import com.mivaro.mobile.travel.ui.hotelflight.order.TelephoneLinkHelper;

import java.util.ArrayList;

class StoreAddrAdapter extends BaseAdapter {

	final HotelGroupStoreInfoActivity activity;
	private final Context context;
	/**
	 * Kept exactly as passed, so later changes by the caller are read by the next getView. Each
	 * element is cast to HotelServerAddrInfo when bound.
	 */
	private final ArrayList storeList;

	public StoreAddrAdapter(HotelGroupStoreInfoActivity paramHotelGroupStoreInfoActivity, Context context,
			ArrayList paramArrayList) {
		this.activity = paramHotelGroupStoreInfoActivity;
		this.context = context;
		this.storeList = paramArrayList;
	}

	@Override
    public int getCount() {
		return this.storeList.size();
	}

	@Override
    public Object getItem(int paramInt) {
		return this.storeList.get(paramInt);
	}

	/**
	 * Because the position is the id, ids shift whenever the list changes.
	 */
	@Override
    public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Every bind sets all four texts and calls bindPhoneClick again with the current phone, so a
	 * reused row never keeps the previous store's values.
	 */
	@Override
    public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
		StoreAddrHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(
					R.layout.activity_hotel_addr_info_adapter, null);
			holder = new StoreAddrHolder(this);
			holder.nameView = ((TextView) view
					.findViewById(R.id.tvHotelName));
			holder.addressView = ((TextView) view
					.findViewById(R.id.tvHotelAddr));
			holder.telView = ((TextView) view
					.findViewById(R.id.tvHotelTel));
			holder.trafficTipView = ((TextView) view
					.findViewById(R.id.tvHotelTrafficTip));
			view.setTag(holder);
		} else {
			holder = (StoreAddrHolder) view.getTag();
		}
		holder.nameView.setText(((HotelServerAddrInfo) this.storeList.get(paramInt)).name);
		holder.addressView.setText("酒店地址："
				+ ((HotelServerAddrInfo) this.storeList.get(paramInt)).address);
		holder.telView.setText("预约电话："
				+ ((HotelServerAddrInfo) this.storeList.get(paramInt)).phone);
		holder.trafficTipView.setText(((HotelServerAddrInfo) this.storeList.get(paramInt)).trafficTip);
		TelephoneLinkHelper.bindPhoneClick(this.activity,
				((HotelServerAddrInfo) this.storeList.get(paramInt)).phone,
				holder.telView);
		return view;
	}
}
