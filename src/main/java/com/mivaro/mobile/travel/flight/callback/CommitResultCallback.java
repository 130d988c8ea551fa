/*
 * Sends a delete request for one address id and reports the outcome to a handler. An empty
 * errorCode in the reply sends message 540, any other code sends 541, and a network error sends
 * 542 with the error text as the message object.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.AddressDeleteRequest;

import java.util.Map;

public class CommitResultCallback implements ResponseCallback,
		CompletionCallback {

	private Handler handler;

	private HttpRequester listener = new CallbackAdapter(this);

	public CommitResultCallback(Handler hl) {
		handler = hl;

	}

	@Override
	public void onError(int arg0, String err) {
		Message netFailedMsg = new Message();
		netFailedMsg.what = 542;
		netFailedMsg.obj = err;
		handler.sendMessage(netFailedMsg);

	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public void onSuccess(Map results) {

		// A reply without an errorCode key makes get return null, so the getString call throws
		// before any message is sent.
		JsonValue errorCodeObj = (JsonValue) results.get("errorCode");
		final String errorCode = errorCodeObj.getString();

		if ("".equals(errorCode)) {
			handler.sendEmptyMessage(540);
		} else {
			handler.sendEmptyMessage(541);
		}
	}

	/**
	 * Only the first argument is used; calling this with no arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void submit(String... addrId) {

		AddressDeleteRequest addressUpdateRequest = new AddressDeleteRequest(
				listener);

		addressUpdateRequest.setAddressId(addrId[0]);

		addressUpdateRequest.execute();

	}

}
