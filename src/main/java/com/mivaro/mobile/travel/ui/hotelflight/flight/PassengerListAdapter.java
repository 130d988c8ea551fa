/*
 * Adapter for passenger summary rows built from maps whose keys end in the row position. Each row
 * shows the first name with a traveller-type label, and the id code after a card-type label. Type
 * codes are translated to fixed display text.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PassengerListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList dataList;
	private final int count;
	private String travellerTypeText;
	private String cardTypeText;

	public PassengerListAdapter(Context context2, ArrayList arrayList) {
		context = context2;
		dataList = arrayList;
		// The count is fixed here, so entries added to or removed from the list later don't change
		// how many rows are shown.
		count = dataList.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the row map.
		return arg0;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PassengerItemViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.order_flight_fill_item, null);
			holder = new PassengerItemViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.flight_customer_name);
			holder.idView = (TextView) view.findViewById(R.id.flight_customer_id);
			view.setTag(holder);
		} else {
			holder = (PassengerItemViewHolder) view.getTag();
		}
		// Keys carry the position suffix, so row 2 reads travellerType2, cardType2, firstName2 and
		// idCode2.
		travellerTypeText = ((HashMap) this.dataList.get(position)).get(new StringBuilder("travellerType").append(position)
				.toString())
				.toString();
		if (travellerTypeText != null) {
			// Only "1" and "2" are translated; any other type code is shown as stored.
			if ("1".equals(travellerTypeText)) {
				travellerTypeText = "成人";
			} else if ("2".equals(travellerTypeText)) {
				travellerTypeText = "儿童";
			}
		}
		cardTypeText = ((HashMap) this.dataList.get(position)).get(new StringBuilder("cardType").append(position).toString())
				.toString();
		String cardTypes[] = new String[]{"身份证", "护照", "军官证", "回乡证", "港澳通行证", "台胞证", "其它"};
		if (cardTypeText != null) {
			int cardType = Integer.valueOf(cardTypeText).intValue();
			// Codes 0 to 6 index the seven labels, so "1" picks the second; other integers stay as
			// digits, and non-numeric text throws NumberFormatException.
			if (cardType < 7 && cardType >= 0) {
				cardTypeText = cardTypes[Integer.valueOf(cardTypeText).intValue()];
			}
		}
		holder.nameView.setText(
				"姓名：" + ((HashMap) this.dataList.get(position)).get(new StringBuilder("firstName").append(position)
						.toString()).toString()
						+ "(" + travellerTypeText + ")");
		holder.idView.setText(cardTypeText + "："
				+ ((HashMap) this.dataList.get(position)).get(new StringBuilder("idCode").append(position).toString())
				.toString());
		return view;
	}
}
