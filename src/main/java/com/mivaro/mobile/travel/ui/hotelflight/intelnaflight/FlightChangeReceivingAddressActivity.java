/*
 * Lets the user pick a receiving address for a flight change. Fields are built at construction in
 * a fixed order: the handler and the FlightSelectionHolder exist before AddressLoadCallback, which
 * receives both plus this activity. onCreate sets the layout and title, resets the holder, wires
 * the four action views to one shared click listener and the list to an item listener, then starts
 * the address request and shows a wait message.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.flight.AddressLoadCallback;
import com.mivaro.mobile.travel.ui.hotelflight.flight.AddressListAdapter;
import com.mivaro.mobile.travel.utils.TravelUtils;

public class FlightChangeReceivingAddressActivity extends SuningBusinessTravelActivity {
	
	private final Handler handler = new ReceivingAddressHandler(this);
	
	private final View.OnClickListener clickListener = new FlightChangeAddressClickListener(this);
	final FlightSelectionHolder addressStore = new FlightSelectionHolder();
	/**
	 * Field initializers run top to bottom, so handler and addressStore must stay declared above
	 * this line; if they moved below it, the callback would be given null for both.
	 */
	private final AddressLoadCallback addressLoadTask = new AddressLoadCallback(handler,addressStore,this);
	
	private TextView confirmAddressView;
	private TextView modifyAddressView;
	private TextView newAddressView;
	private TextView deleteAddressView;
	ListView  addressListView;
	private RelativeLayout mainView;
	AddressListAdapter addressAdapter;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_changeaddress_flight);
		setTitleFromResource(R.string.change_receive_address);
		// Reset before the views are wired and the request is sent, so the load starts from a
		// freshly reset holder.
		addressStore.reset();
		initViews();
		addressLoadTask.request();
		showErrorMessageRes(R.string.message_wait);
	}
	
	public void initViews(){
        mainView = (RelativeLayout) findViewById(R.id.changeaddress_main_view_fly);
        TravelUtils.setRepeatBackground(this, mainView);
    	deleteAddressView = (TextView) findViewById(R.id.deleteAddressTextView_fly);
		addressListView = (ListView) findViewById(R.id.order_listview_fly);
		confirmAddressView = (TextView) findViewById(R.id.confirmAddressTextView_fly);
		modifyAddressView = (TextView) findViewById(R.id.modifyAddressButton_fly);
		newAddressView = (TextView) findViewById(R.id.newAddressButton_fly);
		
		newAddressView.setOnClickListener(clickListener);
		modifyAddressView.setOnClickListener(clickListener);
		confirmAddressView.setOnClickListener(clickListener);
		deleteAddressView.setOnClickListener(clickListener);
		
		addressListView.setOnItemClickListener(new FlightChangeAddressItemClickListener(this));
	}
}
