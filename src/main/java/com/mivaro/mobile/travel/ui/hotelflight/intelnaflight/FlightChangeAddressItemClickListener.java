/*
 * Handles a tap on an address row so that the tapped row, if now checked, is the only one marked
 * in the adapter's shared checked-state map. It toggles the row's check box, clears the state of
 * every address index, stores the new state at the tapped position, and then redraws the list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.mivaro.mobile.travel.ui.hotelflight.flight.AddressListAdapter;
import com.mivaro.mobile.travel.ui.hotelflight.flight.AddressViewHolder;

/**
 * 列表项被点击事件绑定
 *
 */
class FlightChangeAddressItemClickListener implements AdapterView.OnItemClickListener {
	final FlightChangeReceivingAddressActivity activity;

	FlightChangeAddressItemClickListener(FlightChangeReceivingAddressActivity activity) {
		this.activity = activity;
	}

	// 点击选择一条地址
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {

		// The row's tag must be an AddressViewHolder, set when the row was built; any other tag
		// fails this cast.
		AddressViewHolder navgivate = (AddressViewHolder) view.getTag();
		CheckBox itemCheckBox = navgivate.checkBox;
		itemCheckBox.toggle();
		// Clearing every index first makes the choice single-select: with 3 addresses and row 1
		// checked, tapping row 2 sets 0, 1 and 2 to false and then sets 2 to true.
		int size = activity.addressStore.items.size();
		for (int i = 0; i < size; i++) {
			AddressListAdapter.getCheckedStates().put(i, false);
		}
		if (itemCheckBox.isChecked()) {
			AddressListAdapter.getCheckedStates().put(position, true);
		} else {
			AddressListAdapter.getCheckedStates().put(position, false);
		}
		// Check boxes are redrawn from the map, so other rows lose their tick here.
		activity.addressAdapter.notifyDataSetChanged();
	}
}
