/*
 * Adds a passenger with AddPassengerRequest and reports to a Handler: returnCode "0" sends 2319,
 * any other code stores returnMsg on the InternationalPassengerAddActivity and sends 2320, and a
 * request error sends 2321 with the error text in obj.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.AddPassengerRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalPassengerAddActivity;

import java.util.Map;

public class PassengerAddCallback implements ResponseCallback, CompletionCallback {

	private HttpRequester requester;
	private InternationalPassengerAddActivity activity;
	private Handler handler;

	public PassengerAddCallback(InternationalPassengerAddActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		Message msg = new Message();
		msg.obj = errorMessage;
		msg.what = 2321;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map data) {
		if (((JsonValue) data.get("returnCode")).asString().equals("0")) {
			handler.sendEmptyMessage(2319);
		} else {
			//编辑出错
			String errorMsg = ((JsonValue) data.get("returnMsg")).asString();
			// The message is stored before 2320 is sent so the handler can read it from the
			// activity.
			activity.setPendingValue(errorMsg);
			handler.sendEmptyMessage(2320);
		}

	}

	/**
	 * Takes the nine values in the order InternationalPassengerAddActivity passes them: passenger id,
	 * user id, passenger type, first name, last name, credential type, credential number, birthday,
	 * remark. Nationality and sex are sent empty.
	 */
	public void addPassenger(String... params) {
		// A new CallbackAdapter is made for each call.
		requester = new CallbackAdapter(this);
		AddPassengerRequest req = new AddPassengerRequest(requester);
		// Needs at least nine values; params[0] is not sent, user id leads, and passenger type
		// (params[2]) goes to the last slot.
		req.setParams(params[1], params[3], params[4], params[5], params[6], "", params[7], "", params[8], params[2]);
		req.execute();
	}

}
