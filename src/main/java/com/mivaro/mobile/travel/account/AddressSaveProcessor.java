/*
 * Sends an address-save request, built as a RegisterRequest, and turns the outcome into Handler
 * messages for the caller. requestAddressSave builds and sends the request through a
 * CallbackAdapter built around this instance, so the reply arrives in onSuccess or onError. An
 * isSuccess of "1" sends message 2439. Any other reply sends 2440 with the server's errorMessage,
 * and a failed request sends 2440 with an empty string.
 */
package com.mivaro.mobile.travel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.account.RegisterRequest;

import java.util.Map;

public final class AddressSaveProcessor implements ResponseCallback {

	private Handler handler; // 事件处理
	private HttpRequester requestExecutor;

	public AddressSaveProcessor(Handler handler) {
		this.handler = handler;
		this.requestExecutor = new CallbackAdapter(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message msg = new Message();
		msg.what = 2440;
		msg.obj = ""; // 传递错误信息
		handler.sendMessage(msg);
	}

	public void requestAddressSave(String usrName, String password, String addressType, String address,
			boolean isDefault) {

		RegisterRequest registerRequest = new RegisterRequest(requestExecutor);
		registerRequest.setRegisterInfo(usrName, password, addressType, address, isDefault);
		registerRequest.sendRequest();
	}

	@Override
	public void onSuccess(Map obj) {
		// The reply must contain isSuccess, because its value is read without a null check.
		JsonValue value = ((JsonValue) obj.get("isSuccess"));
		String isSuccess = value.getStringValue();
		// Comparing from the literal side sends a null string value to the failure branch instead
		// of throwing.
		if ("1".equals(isSuccess)) {
			handler.sendEmptyMessage(2439);
		} else {
			Message msg = new Message();
			msg.what = 2440;
			JsonValue errorMessage = ((JsonValue) obj.get("errorMessage"));
			msg.obj = errorMessage.getStringValue(); // 传递错误信息
			handler.sendMessage(msg);
		}
	}
}
