/*
 * Turns message codes from the hotel booking screen's background work into UI steps on the thread
 * that owns this handler. 768 submits the order, and 769 shows a waiting message and loads the
 * intent data. 770 closes the progress dialog, and 772 does the same after a timeout toast. 771
 * handles the server's check result.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.request.clientinfo.ServiceTypeRequest;

class HotelBookHandler extends Handler {
	
	final HotelBookActivity activity;
	
	HotelBookHandler(HotelBookActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 768:
			activity.submitOrder();
			break;
		case 769:
			activity.showErrorMessageRes(R.string.waitforloading);
			activity.loadIntentData();
			break;
		case 770:
			activity.dismissErrorDialog();
			break;
		case 771:
			Bundle bundle = msg.getData();
			String checkResult = bundle.getString("CheckResult");
			
			// An empty CheckResult means the booking passed. A null one falls to the else branch,
			// where it matches no string and goes to the toast.
			if (checkResult != null && "".equals(checkResult)) {
				String hotelOrderId = bundle.getString("xfOrderId");
				String hotelOrderNo = bundle.getString("xfOrderNo");
				
				UserBean userBean = (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
				// Before the success screen opens, sends a ServiceTypeRequest with the device id,
				// the type "R", the logged-in user id and the new order id.
				new ServiceTypeRequest(activity, SuningBusinessTravelApplication
						.getInstance().deviceId
						, "R", userBean.userId
						, String.valueOf(hotelOrderId)).execute();
				Intent intent = new Intent();
				intent.setClass(activity, HotelBookSuccessActivity.class);
				intent.putExtra("hotelOrderId", hotelOrderId);
				intent.putExtra("XfOrderNo", hotelOrderNo);
				activity.startActivity(intent);
				// Finishing removes the booking screen, so going back from the success screen does
				// not return to it.
				activity.finish();
			} else {
				String assureDialogString = activity.getString(R.string.hotel_book_assure_dialog_string);
				// Only the exact guarantee prompt text opens a confirm dialog; any other text is
				// shown as a toast.
				if (assureDialogString.equals(checkResult)) {
					activity.showConfirmDialog(activity, assureDialogString);
				} else {
					activity.showToast(checkResult);
				}
			}
			activity.dismissErrorDialog();
			break;
		case 772:
			activity.showToastRes(R.string.request_timeout);
			activity.dismissErrorDialog();
			break;
		}
	}
}
