/*
 * Binds the contact and delivery-address views of an order form and fills them from fields of the
 * application singleton. One constructor takes the domestic form and the other takes the
 * international form, so exactly one of orderFormActivity and internationalOrderActivity is
 * non-null. Both initViews and ChangeAddressClickListener branch on which one is set. initViews
 * must run after the form's layout is in place, and it attaches a ChangeAddressClickListener that
 * holds this section.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderFillActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the delivery address views of a flight order form, domestic or international.
 */
public class CustomerAddressSection {
	public List addressList;
	public String selectedAddressCode;
	public EditText customerNameEdit, customerPhoneEdit;// 地址section 的联系人
	public TextView customerInfoView, sendCustomerView, sendAddressView,
			postalCodeView;
	public RelativeLayout changeAddressLayout;
	public LinearLayout customerAddressLayout;
	/**
	 * The database comes from TravelConfig at construction. It is package-private so that
	 * ChangeAddressClickListener can delete the table_address rows through it.
	 */
	TravelDatabaseHelper tracker ;
	public FlightOrderFormActivity orderFormActivity;
	public InternationalFlightOrderFillActivity internationalOrderActivity;
	
	public CustomerAddressSection(FlightOrderFormActivity orderFormActivity){
		this.orderFormActivity = orderFormActivity;
		tracker = TravelConfig.getInstance().getDatabase();
	}
	
	public CustomerAddressSection(InternationalFlightOrderFillActivity internationalOrderActivity){
		this.internationalOrderActivity = internationalOrderActivity;
		tracker = TravelConfig.getInstance().getDatabase();
	}
	
	public void initViews(){
		// The views are looked up on whichever form this section was made for.
		android.app.Activity orderFormActivity = this.orderFormActivity != null ? this.orderFormActivity : internationalOrderActivity;
		// Each call replaces the list with a fresh empty one, so entries from an earlier call are
		// dropped.
		addressList = new ArrayList<Map<String, String>>();
		// findViewById returns null when the form's layout lacks the id, and the later setText or
		// setVisibility on that view then throws.
		customerNameEdit = (EditText) orderFormActivity.findViewById(R.id.bookCustomer);
		customerPhoneEdit = (EditText) orderFormActivity.findViewById(R.id.bookCustomerCel);
		sendCustomerView = (TextView) orderFormActivity.findViewById(R.id.send_customer);
		sendAddressView = (TextView) orderFormActivity.findViewById(R.id.send_address);
		customerInfoView = (TextView) orderFormActivity.findViewById(R.id.customerInfo);
		customerAddressLayout = (LinearLayout) orderFormActivity.findViewById(R.id.llCustomerAddrInfo);
		postalCodeView = (TextView) orderFormActivity.findViewById(R.id.postal_code);
		changeAddressLayout = (RelativeLayout) orderFormActivity.findViewById(R.id.change_send_address);
		sendCustomerView
		.setText(SuningBusinessTravelApplication.getInstance().address);
        sendAddressView.setText(SuningBusinessTravelApplication
				.getInstance().region);
		
		// A null or empty region counts as no address. For example, region "" hides the address
		// block and shows the add-address label, while any other value shows the block and the
		// change-address label.
		if ("".equals(SuningBusinessTravelApplication
				.getInstance().region) || SuningBusinessTravelApplication
				.getInstance().region==null) {
			customerAddressLayout.setVisibility(View.GONE);
			customerInfoView.setText("新增配送地址");
		}else {
			customerAddressLayout.setVisibility(View.VISIBLE);
			customerInfoView.setText("更改配送地址");
		}
				
		postalCodeView.setText(SuningBusinessTravelApplication
				.getInstance().referrer);
		customerNameEdit.setText(SuningBusinessTravelApplication
				.getInstance().channelCode);
		customerPhoneEdit.setText(SuningBusinessTravelApplication
				.getInstance().referrer);
		
		// These branches act only if a field is still empty after the set above, and they write
		// the same singleton value again.
		if(TextUtils.isEmpty(customerNameEdit.getText().toString())){
			customerNameEdit.setText(SuningBusinessTravelApplication
					.getInstance().channelCode);
		}
		if(TextUtils.isEmpty(customerPhoneEdit.getText().toString())){
			customerPhoneEdit.setText(SuningBusinessTravelApplication
					.getInstance().referrer);
		}
		// The listener keeps a reference to this section, so on click it reads the form fields as
		// they are at that moment.
		changeAddressLayout.setOnClickListener(new ChangeAddressClickListener(this));
	}
}
