/*
 * Handles a tap on an address row by toggling its check box and keeping at most one row marked in
 * the adapter's shared checked-state table, then records the choice on the activity and redraws
 * the list.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

class ChangeReceivingAddressItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeReceivingAddressActivity activity;

    ChangeReceivingAddressItemClickListener(ChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddressViewHolder holder = (AddressViewHolder) view.getTag();
        holder.checkBox.toggle();
        // Every index up to the passenger count is cleared first, so after the tap at most one
        // position is true.
        int totleCount = this.activity.addressData.passengers.size();
        for (int i = 0; i < totleCount; i++) {
            AddressListAdapter.getCheckedStates().put(i, false);
        }
        // The flag defaultIndex is 1 while a row is chosen and editIndex holds which one;
        // unchecking resets the flag to 0 but leaves editIndex at its old value.
        if (holder.checkBox.isChecked()) {
            AddressListAdapter.getCheckedStates().put(position, true);
            this.activity.defaultIndex = 1;
            this.activity.editIndex = position;
        } else {
            AddressListAdapter.getCheckedStates().put(position, false);
            this.activity.defaultIndex = 0;
        }
        this.activity.addressAdapter.notifyDataSetChanged();
    }
}
