/*
 * Sends a reset-password request from an email, an authorisation code and two password entries,
 * and reports the reply to the Handler. isSuccess "1" sends 280. Any other reply sends 281 with
 * the server's errorDesc, and a failed request sends 282 with the message passed to onError.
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
import com.mivaro.mobile.travel.request.account.ResetPasswordRequest;

import java.util.Map;

public class PasswordChangeProcessor implements LifeTimeListener, ResponseCallback {

	/**
	 * Built in the field initialiser, so the adapter exists before the constructor body runs and
	 * each instance gets its own.
	 */
	private HttpRequester requestExecutor = new CallbackAdapter(this);

	private Handler handler;

	public PasswordChangeProcessor(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Message message = new Message();
		message.obj = errorMessage;
		message.what = 282;
		handler.sendMessage(message);
	}

	@Override
	public void onLifeTime(long lifeTime) {
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void requestPasswordChange(String email, String authCode, String password, String repassword) {
		ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest(requestExecutor);
		resetPasswordRequest.setResetInfo(email, authCode, password, repassword);
		resetPasswordRequest.sendRequest();
	}

	@Override
	public void onSuccess(Map obj) {
		JsonValue value = ((JsonValue) obj.get("isSuccess"));
		String isSuccess = value.getStringValue();
		// A null isSuccess counts as failure. The failure branch then needs errorDesc in the
		// reply, because its value is read without a null check.
		if (isSuccess != null && isSuccess.equals("1")) {
			handler.sendEmptyMessage(280);
		} else {
			JsonValue desc = ((JsonValue) obj.get("errorDesc"));
			String errorDesc = desc.getStringValue();
			Message message = new Message();
			message.obj = errorDesc;
			message.what = 281;
			handler.sendMessage(message);
		}
	}
}
