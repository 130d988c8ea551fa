/*
 * Sends a change-password request with the three supplied strings and reports the outcome as a
 * bare Handler message. isSuccess "1" gives 278. Any other value and a failed request both give
 * 279, so the receiver gets no error text and cannot tell a rejection from a failed request.
 */
package com.mivaro.mobile.travel.account;

import android.os.Handler;

import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.account.ChangePasswordRequest;

import java.util.Map;

public class ProfileUpdateProcessor implements LifeTimeListener, ResponseCallback {
	private Handler handler;
	private HttpRequester requestExecutor;

	public ProfileUpdateProcessor(Handler handler) {
		this.handler = handler;
		this.requestExecutor = new CallbackAdapter(this);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		handler.sendEmptyMessage(279);
	}

	@Override
	public void onLifeTime(long lifeTime) {
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	/**
	 * The arguments go to setPasswords in the same order, and ChangePasswordRequest decides what
	 * each one means.
	 */
	public void requestProfileUpdate(String plaintext, String oldPassword, String newPassword) {
		ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(requestExecutor);
		changePasswordRequest.setPasswords(plaintext, oldPassword, newPassword);
		changePasswordRequest.sendRequest();
	}

	@Override
	public void onSuccess(Map obj) {
		JsonValue value = ((JsonValue) obj.get("isSuccess"));
		String isSuccess = value.getStringValue();
		// The literal-first comparison sends a null isSuccess to 279 instead of throwing.
		if ("1".equals(isSuccess)) {
			handler.sendEmptyMessage(278);
		} else {
			handler.sendEmptyMessage(279);
		}
	}
}
