/*
 * List adapter for address rows held as maps of JSON values. The constructor trims the given list
 * in place: it may drop the first entry, then drops every entry whose usedByEasilyBuy value is
 * "1", then marks each remaining position unchecked in a static map. getView reads recipient, tel
 * and address from the row map and sets the checkbox from that shared map, which callers reach
 * through getCheckedStates.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance shares one position-to-checked map; a new adapter resets
	 * keys 0 to size-1 but leaves any higher keys from a longer earlier list.
	 */
	private static HashMap hashMap = new HashMap();
	private LayoutInflater inflater;
	private List mList;

	public AddressListAdapter(Context ctx, List list, boolean isOrderFill) {
		inflater = (LayoutInflater) ctx.getSystemService("layout_inflater");
		mList = list;
		if (isOrderFill) {
			// Removes from the caller's own list; an empty list here throws
			// IndexOutOfBoundsException.
			mList.remove(0);
		}
		removeEasilyBuyAddr();
		initCheckedStates();
	}

	public static HashMap getCheckedStates() {
		return hashMap;
	}

	private void initCheckedStates() {
		int len = mList.size();
		for (int i = 0; i < len; i++) {
			getCheckedStates().put(Integer.valueOf(i), Boolean.valueOf(false));
		}
	}

	private void removeEasilyBuyAddr() {
		int size = mList.size();
		Logger.error("", "---size--" + size);
		int i = 0;
		// restart the scan from the beginning after each removal
		while (i < size) {
			if (((JsonValue) ((Map) mList.get(i)).get("usedByEasilyBuy")).getString().equals("1")) {
				mList.remove(i);
				// size shrinks with each removal so the loop bound tracks the list; e.g. three
				// rows flagged 1, 0, 1 end as the single middle row.
				size--;
				i = 0;
			} else {
				i++;
			}
		}
	}

	public Map getAddress(int index) {
		return (Map) mList.get(index);
	}

	@Override
	public int getCount() {
		Logger.error("", "---mList.size()----" + mList.size());
		return mList.size();
	}

	@Override
	public Object getItem(int index) {
		return getAddress(index);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_address, null);
			holder = new AddressViewHolder();
			holder.recipientView = (TextView) convertView.findViewById(R.id.textview01);
			holder.telView = (TextView) convertView.findViewById(R.id.textview02);
			holder.addressView = (TextView) convertView.findViewById(R.id.textview03);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Expects a map entry for every position, which initCheckedStates provides.
		holder.checkBox.setChecked(((Boolean) hashMap.get(Integer.valueOf(position))).booleanValue());
		holder.recipientView.setText(((JsonValue) getAddress(position).get("recipient")).getString());
		holder.telView.setText(((JsonValue) getAddress(position).get("tel")).getString());
		holder.addressView.setText(((JsonValue) getAddress(position).get("address")).getString());
		return convertView;
	}
}
