/*
 * Handles the finish and cancel buttons of the receiving-address edit screen. Finish validates the
 * input and, depending on the application's runMode, packs the region codes, typed address, name
 * and phone into an Intent for one of two presenters, then shows a wait message. Cancel goes back.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;

class HeadButtonClickListener implements View.OnClickListener {
	final EditReceivingAddressActivity activity;

	HeadButtonClickListener(EditReceivingAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_finish_button:
			// runMode 1 sends the edit to addressPresenter together with the existing addressId. A
			// runMode other than 1 or 2 makes finish do nothing.
			if(SuningBusinessTravelApplication.getInstance().runMode == 1){
				if (activity.validateInput()) {
					Intent i = new Intent();
					i.putExtra("addressId", activity.addressId);
					i.putExtra("state", activity.provinceCode);// 保存省的code
					i.putExtra("city", activity.cityCode);// 保存市的code
					i.putExtra("addressField1", activity.districtCode);// 保存县的code
					i.putExtra("addressField2", activity.streetCode);// 保存镇的code
					i.putExtra("address1",
							activity.addressEditText.getText().toString()); // 保存详细地址
					i.putExtra("firstNames", activity.receiverNameEditText.getText()
							.toString());// 保存联系人名称
					i.putExtra("phone1", activity.receiverPhonenumberEditText.getText()
							.toString());
					i.putExtra("address", activity.selectDetailAddressTextView.getText()
							.toString()
							+ activity.addressEditText.getText().toString());
					// "address" joins the region text and the typed detail, while selectAddress
					// carries the region text alone.
					i.putExtra("selectAddress", activity.selectDetailAddressTextView.getText().toString());
					activity.addressPresenter.submitAddress(i);
					activity.showErrorMessageRes(R.string.message_wait);
				}
			}else if(SuningBusinessTravelApplication.getInstance().runMode == 2){
				if (activity.validateInput()) {
					if(SuningBusinessTravelApplication.getInstance().userToken!=null){
						Intent i = new Intent();
						i.putExtra("memberId", SuningBusinessTravelApplication.getInstance().userToken);
						i.putExtra("state", activity.provinceCode);// 保存省的code
						i.putExtra("city", activity.cityCode);// 保存市的code
						i.putExtra("addressField1", activity.districtCode);// 保存县的code
						i.putExtra("addressField2", activity.streetCode);// 保存镇的code
						i.putExtra("address1",
								activity.addressEditText.getText().toString()); // 保存详细地址
						i.putExtra("firstName", activity.receiverNameEditText.getText()
								.toString());// 保存联系人名称
						i.putExtra("phone1", activity.receiverPhonenumberEditText.getText()
								.toString());
						i.putExtra("nickName",SuningBusinessTravelApplication.getInstance().sessionId);
						activity.areaPresenter.submitAddress(i);
						activity.showErrorMessageRes(R.string.message_wait);
					}
				}
			}
			break;
		case R.id.head_cancel_button:
			activity.onBackPressed();
			break;
		}
	}
}
