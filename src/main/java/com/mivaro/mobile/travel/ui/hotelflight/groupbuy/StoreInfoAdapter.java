/*
 * List adapter behind StoreAddrFragment. It shows HotelServerAddrInfo entries as name, labelled
 * address, labelled phone and traffic tip, reusing rows through a StoreInfoHolder in the view tag.
 * Unlike StoreAddrAdapter, it attaches no phone click. Rows are inflated with the fragment's
 * context field, which the constructor overwrites.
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

import java.util.ArrayList;

class StoreInfoAdapter extends BaseAdapter {

	final StoreAddrFragment fragment;
	private final ArrayList storeList;

	public StoreInfoAdapter(StoreAddrFragment paramFragment, Context context,
			ArrayList paramArrayList) {
		this.fragment = paramFragment;
		// Writes the given context into the fragment, and getView later inflates rows with
		// whatever context the fragment then holds.
		paramFragment.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (paramArrayList == null) {
			this.storeList = new ArrayList();
		} else {
			this.storeList = paramArrayList;
		}
	}

	@Override
    public int getCount() {
		return this.storeList.size();
	}

	@Override
    public Object getItem(int paramInt) {
		return this.storeList.get(paramInt);
	}

	@Override
    public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Each bind resets all four texts, so a recycled row shows only the current entry.
	 */
	@Override
    public View getView(int paramInt, View view, ViewGroup paramViewGroup) {
		StoreInfoHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.fragment.context).inflate(
					R.layout.activity_hotel_addr_info_adapter, null);
			holder = new StoreInfoHolder(this);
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
			holder = (StoreInfoHolder) view.getTag();
		}
		holder.nameView.setText(((HotelServerAddrInfo) this.storeList.get(paramInt)).name);
		holder.addressView.setText("酒店地址："
				+ ((HotelServerAddrInfo) this.storeList.get(paramInt)).address);
		holder.telView.setText("预约电话："
				+ ((HotelServerAddrInfo) this.storeList.get(paramInt)).phone);
		holder.trafficTipView.setText(((HotelServerAddrInfo) this.storeList.get(paramInt)).trafficTip);
		return view;
	}
}
