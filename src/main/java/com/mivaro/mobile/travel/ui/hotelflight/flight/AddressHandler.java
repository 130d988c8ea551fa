/*
 * Reacts to numbered messages by updating the owning address activity's views and address state,
 * and every numbered case dismisses the activity's dialog. Code 536 rebuilds the adapter and the
 * list of address numbers from addressData.passengers, and code 540 later removes one entry from
 * both. The two lists must therefore keep the same length and order. The other codes only show a
 * toast, and 537 and 538 also set the visibility of the empty-list text.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.ArrayList;
import java.util.Map;

class AddressHandler extends Handler {
	final ChangeReceivingAddressActivity owner;

	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, so this must
	 * be built on a thread that has one, normally the UI thread.
	 */
	AddressHandler(ChangeReceivingAddressActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 536:
			owner.dismissErrorDialog();
			owner.buttonViewLayout.setVisibility(View.VISIBLE);
			owner.confirmAndDeleteLayout.setVisibility(View.VISIBLE);
			// address number equal one
			if(owner.addressData.passengers.size() == 1){
				owner.noAddressTextView.setVisibility(View.VISIBLE);
				owner.addressListView.setVisibility(View.INVISIBLE);
				owner.addressAdapter = new AddressListAdapter(owner, owner.addressData.passengers,true);
			}else{
				owner.noAddressTextView.setVisibility(View.INVISIBLE);
				owner.addressListView.setVisibility(View.VISIBLE);
				owner.addressAdapter = new AddressListAdapter(owner, owner.addressData.passengers,true);
				owner.addressListView.setAdapter(owner.addressAdapter);
				owner.addressAdapter.notifyDataSetChanged();
			}
			// Rebuilt on each load: position i holds the addressNo string of passengers entry i,
			// which lets case 540 delete by one index from both lists.
			owner.addressNumbers = new ArrayList();
			int addressSize = owner.addressData.passengers.size();
			for(int i=0; i<addressSize; i++){
				owner.addressNumbers.add(i,((JsonValue)((Map)owner.addressData.passengers.get(i)).get("addressNo")).getString());
			}
			break;
		case 537:
			owner.noAddressTextView.setVisibility(View.INVISIBLE);
			owner.dismissErrorDialog();
			owner.showToastRes(R.string.flight_address_query_failure_prompt);
			break;
		case 538:
			// no address
			owner.dismissErrorDialog();
			owner.showToastRes(R.string.flight_address_list_is_empty);
			owner.noAddressTextView.setVisibility(View.VISIBLE);
			break;
		case 539:
			// query address failure
			owner.dismissErrorDialog();
			owner.showToastRes(R.string.flight_address_query_failure_prompt);
			break;
		case 540:
			
			owner.dismissErrorDialog();
			// update list view
			int selIndex = owner.getSelectedIndex();
			// A null addressId never matches, so the flag is set only when the selected row's
			// number equals it.
			if((owner.addressId != null)&&(owner.addressId.equals(owner.addressNumbers.get(selIndex)))){
				// the currently selected address was deleted
				owner.returnFirstOnBack = true;
			}
			owner.addressNumbers.remove(selIndex);
			owner.addressData.passengers.remove(selIndex);
			if(owner.addressData.passengers.size()==0){  // if no more address, show the empty address prompt
				owner.noAddressTextView.setVisibility(View.VISIBLE);
				owner.addressListView.setVisibility(View.INVISIBLE);
			}else{
				owner.noAddressTextView.setVisibility(View.INVISIBLE);
				owner.addressListView.setVisibility(View.VISIBLE);
				owner.addressAdapter.notifyDataSetChanged();
			}
			owner.showToastRes(R.string.flight_address_delete_success_prompt);
			
			break;
		case 541:
			owner.dismissErrorDialog();
			owner.showToastRes(R.string.flight_address_delete_failure_prompt);
			break;
		case 542:
			owner.dismissErrorDialog();
			owner.showToastRes(R.string.flight_address_delete_failure_prompt);
			break;
		default:break;
		}
	}
	
	
}
