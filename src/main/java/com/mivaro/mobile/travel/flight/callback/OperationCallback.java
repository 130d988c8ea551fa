/*
 * Sends a cancel request for the order id and pay type stored by setParams, which must run before
 * submitRequest. A reply whose isSucc is "1" sends message 118, any other value sends 119, and a
 * network error sends 121.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.CancelOrderRequest;

import java.util.Map;

public class OperationCallback implements ResponseCallback {

	private Handler handler;
	private HttpRequester listener = new CallbackAdapter(this);
	private String orderId;
	private String payType;

	public OperationCallback(Handler hl) {
		handler = hl;

	}

	public void submitRequest() {

		CancelOrderRequest request = new CancelOrderRequest(listener);
		request.setUserAndOrder(this.orderId, this.payType);
		request.execute();
	}

	@Override
	public void onError(int i, String string) {
		handler.sendEmptyMessage(121);

	}

	public void setParams(String orderId, String payType) {
		this.orderId = orderId;
		this.payType = payType;
	}

	@Override
	public void onSuccess(Map resultMap) {
		final String isSuccess = ((JsonValue) resultMap.get("isSucc")).getString();
		// A reply without isSucc throws at the getString call above rather than sending 119.
		if (isSuccess.equals("1")) {
			handler.sendEmptyMessage(118);
		} else {
			handler.sendEmptyMessage(119);
		}

	}

}
