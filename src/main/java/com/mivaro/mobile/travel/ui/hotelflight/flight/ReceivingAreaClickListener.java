/*
 * Opens AreaActivity with request code 1 and seeds it with a city code when one is known.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.ui.area.AreaActivity;

class ReceivingAreaClickListener implements View.OnClickListener {

	final EditReceivingAddressActivity activity;

	ReceivingAreaClickListener(EditReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(activity, AreaActivity.class);
		// runMode 1 passes cityCode and every other mode passes productCityCode. A null or empty
		// code leaves the "code" extra out entirely.
		if(SuningBusinessTravelApplication.getInstance().runMode == 1){
			if (activity.cityCode!=null&& !activity.cityCode.equals("")) {
				i.putExtra("code", activity.cityCode);
			}
		}else{
			if (activity.productCityCode!=null && !activity.productCityCode.equals("")) {
				i.putExtra("code", activity.productCityCode);
			}
		}
		activity.startActivityForResult(i, 1);
	}
}
