/*
 * Submits a new address built from an Intent's extras and handles the reply. onSuccess stores the
 * response's errorCode and posts an AddressFieldFiller to copy the saved fields into the
 * FlightAddressForm. It then schedules an AddressSaveCheckTask two seconds later on a timer of its
 * own, which is cancelled once the check has run. onError sends message 547 with the error text.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.AddAddressRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightAddressForm;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddressSaveCallback implements ResponseCallback {

	boolean isEditMode = false;

	FlightAddressForm addressView;

	Handler handler;

	String errorCode;

	private HttpRequester listener;

	public AddressSaveCallback(Handler h, FlightAddressForm addr) {
		listener = new CallbackAdapter(this);
		handler = h;
		addressView = addr;
		// AddressFieldFiller copies fields only while isEditMode is true, and this constructor
		// sets it to true.
		isEditMode = true;

	}

	@Override
	public void onError(int i, String error) {
		Message netFailedMsg = new Message();
		netFailedMsg.what = 547;
		netFailedMsg.obj = error;
		handler.sendMessage(netFailedMsg);

	}

	public void submitAddress(Intent data) {

		// Every extra read below must be present: a missing key makes getString return null, and
		// the trim call then throws.
		Bundle reqParams = data.getExtras();

		AddAddressRequest addressUpdateRequest = new AddAddressRequest(
				listener);

		// Each extra is stripped of surrounding whitespace and passed in this order to setAddress.
		addressUpdateRequest.setAddress(reqParams.getString("memberId")
				.trim(), reqParams.getString("state").trim(), reqParams
				.getString("city").trim(),
				reqParams.getString("addressField1").trim(),
				reqParams.getString("addressField2").trim(),
				reqParams.getString("address1").trim(),
				reqParams.getString("firstName").trim(),
				reqParams.getString("phone1").trim(),
				reqParams.getString("nickName").trim());

		addressUpdateRequest.execute();

	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public void onSuccess(Map resultMap) {

		JsonValue errorCodeObj = (JsonValue) resultMap.get("errorCode");
		errorCode = errorCodeObj.getString();

		handler.post(new AddressFieldFiller(this, resultMap));

		// Each response gets a fresh non-daemon Timer. The finally block cancels it after the
		// single check, whether or not the check throws, so its thread ends.
		final Timer timer = new Timer();
		final AddressSaveCheckTask checkTask = new AddressSaveCheckTask(this);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					checkTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 2000);
	}

}
