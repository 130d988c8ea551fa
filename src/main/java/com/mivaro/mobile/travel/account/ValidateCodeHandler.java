/*
 * Sends a ForgetPasswordRequest for a user name and email and relays the result to a Handler.
 * isSuccess "1" sends 284. Any other reply sends 285 with the server's errorDesc, and a failed
 * request sends 283 with the text passed to onError. requestValidateCode builds and sends the
 * request through a CallbackAdapter built around this instance.
 */
package com.mivaro.mobile.travel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.account.ForgetPasswordRequest;

import java.util.Map;

public class ValidateCodeHandler implements LifeTimeListener, ResponseCallback {
	private Handler handler;
	private HttpRequester requestExecutor;

	public ValidateCodeHandler(Handler handler) {
		this.handler = handler;
		this.requestExecutor = new CallbackAdapter(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The text sent here is the onError argument, not the reply's errorDesc that the failure
		// branch of onSuccess uses.
		Message message = new Message();
		message.obj = errorMessage;
		message.what = 283;
		handler.sendMessage(message);

	}

	@Override
	public void onLifeTime(long lifeTime) {
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void requestValidateCode(String usrName, String email) {
		ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest(requestExecutor);
		forgetPasswordRequest.setLogonInfo(usrName, email);
		forgetPasswordRequest.sendRequest();
	}

	@Override
	public void onSuccess(Map map) {
		JsonValue value = ((JsonValue) map.get("isSuccess"));
		String isSuccess = value.getStringValue();
		// A null isSuccess counts as failure. In that case errorDesc must be in the reply, because
		// its value is read without a null check.
		if ((isSuccess != null) && (isSuccess.equals("1"))) {
			handler.sendEmptyMessage(284);
		} else {
			JsonValue desc = ((JsonValue) map.get("errorDesc"));
			String errorDesc = desc.getStringValue();
			Message message = new Message();
			message.obj = errorDesc;
			message.what = 285;
			handler.sendMessage(message);
		}

	}
}
