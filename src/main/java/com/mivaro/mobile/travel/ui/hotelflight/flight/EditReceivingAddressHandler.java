/*
 * Turns the result codes of an address save into UI actions on EditReceivingAddressActivity. Each
 * handled code first dismisses the activity's dialog. The two success codes pack the recipient,
 * phone, address text, and region codes and names into a result Intent, set RESULT_OK and close
 * the screen. The failure codes only show a toast, and codes outside these five are ignored,
 * leaving the dialog up.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;

class EditReceivingAddressHandler extends Handler {

	final EditReceivingAddressActivity activity;

	EditReceivingAddressHandler(EditReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 543:
			activity.dismissErrorDialog();
			Intent i = new Intent();
			i.putExtra("name", activity.addressData.recipient);
			i.putExtra("phonenumber", activity.addressData.tel);
			// The combined "address" is the selected region text followed by the typed detail, so
			// region text "A" and detail "B" give "AB".
			i.putExtra("address", activity.selectDetailAddressTextView.getText().toString()
					+ activity.addressEditText.getText().toString());
			i.putExtra("addressNo", activity.addressData.addressNo);
			i.putExtra("cityCode", activity.addressData.city);
			//保存顾客所选地址的数据
			i.putExtra("province", activity.provinceCode);
			i.putExtra("district", activity.districtCode);
			i.putExtra("town", activity.streetCode);
			i.putExtra("addressContent", activity.addressEditText.getText().toString());
			i.putExtra("provinceName",activity.provinceName);
			i.putExtra("cityName",activity.cityName);
			i.putExtra("districtName",activity.districtName);
			i.putExtra("townName",activity.streetName);
			// setResult runs before onBackPressed so that the screen which started this one for a
			// result receives these extras.
			activity.setResult(Activity.RESULT_OK, i);
			activity.onBackPressed();
			break;
		case 544:
			activity.dismissErrorDialog();
			// On failure the screen stays open with its input kept.
			activity.showToastRes(R.string.flight_address_new_failure_prompt);
			break;
		// This branch matches the 543 branch except that it also returns the region text alone as
		// addressDetail.
		case 545:
			activity.dismissErrorDialog();
			Intent intent = new Intent();
			intent.putExtra("name", activity.addressData.recipient);
			intent.putExtra("phonenumber", activity.addressData.tel);
			intent.putExtra("address", activity.selectDetailAddressTextView.getText().toString()
					+ activity.addressEditText.getText().toString());
			intent.putExtra("addressDetail", activity.selectDetailAddressTextView.getText().toString());
			intent.putExtra("addressContent", activity.addressEditText.getText().toString());
			intent.putExtra("addressNo", activity.addressData.addressNo);
			intent.putExtra("cityCode", activity.addressData.city);
			//保存顾客所选地址的数据
			intent.putExtra("province", activity.provinceCode);
			intent.putExtra("district", activity.districtCode);
			intent.putExtra("town", activity.streetCode);
			intent.putExtra("provinceName",activity.provinceName);
			intent.putExtra("cityName",activity.cityName);
			intent.putExtra("districtName",activity.districtName);
			intent.putExtra("townName",activity.streetName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.onBackPressed();
			break;
		case 546:
			activity.dismissErrorDialog();
			activity.showToastRes(R.string.flight_address_update_failure_prompt);
			break;
		case 547:
			activity.dismissErrorDialog();
			// String.valueOf shows "null" rather than throwing when msg.obj is null.
			activity.showToast(String.valueOf(msg.obj));
			break;
		}
	}
}
