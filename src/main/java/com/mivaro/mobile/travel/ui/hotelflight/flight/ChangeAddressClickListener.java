package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;

class ChangeAddressClickListener implements View.OnClickListener {

	final CustomerAddressSection sectionHolder;

	ChangeAddressClickListener(CustomerAddressSection sectionHolder) {
		this.sectionHolder = sectionHolder;
	}

	@Override
	public void onClick(View v) {
		// After the address changes, the stored table_address rows are cleared and the edit screen
		// opens with request code 60. Otherwise the address picker opens on the current addressNo
		// with request code 30.
		// The international form's section has no orderFormActivity: it opens the picker from itself.
		if (sectionHolder.orderFormActivity != null && sectionHolder.orderFormActivity.addressChanged) {
			sectionHolder.tracker.delete("table_address",null,null);
			// runMode is application-wide, so it is set to 2 before EditReceivingAddressActivity
			// starts and reads it.
			SuningBusinessTravelApplication.getInstance().runMode = 2;
			Intent intent1 = new Intent();
			intent1.putExtra("productCityCode", "");
			intent1.setClass(sectionHolder.orderFormActivity, EditReceivingAddressActivity.class);
			sectionHolder.orderFormActivity.startActivityForResult(intent1, 60);
		} else {
			android.app.Activity form = sectionHolder.orderFormActivity != null ? sectionHolder.orderFormActivity : sectionHolder.internationalOrderActivity;
			Intent i = new Intent();
			i.setClass(form, ChangeReceivingAddressActivity.class);
			i.putExtra("productCityCode", "");
			i.putExtra("addressId", form == sectionHolder.orderFormActivity ? sectionHolder.orderFormActivity.addressNo : null);
			form.startActivityForResult(i, 30);
		}
	}
}
