/*
 * Sends a logoff request and, when the server reports no error, clears the logged-on user from the
 * session, the application singleton and the saved temporary credentials. Results go to an
 * optional Handler: 271 on success and 272 on any failure. The no-argument constructor leaves the
 * handler null, so logout still happens but nothing is notified.
 */
package com.mivaro.mobile.travel.account;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.account.LogoffRequest;

import java.util.Map;

public final class LogoutProcessor implements LifeTimeListener, ResponseCallback {
	private Handler handler;
	private HttpRequester requestExecutor;

	public LogoutProcessor(Handler handler) {
		this.handler = handler;
		this.requestExecutor = new CallbackAdapter(this);
	}

	public LogoutProcessor() {
		this.requestExecutor = new CallbackAdapter(this);
	}

	public void requestLogout() {
		LogoffRequest logoffRequest = new LogoffRequest(requestExecutor);
		logoffRequest.sendRequest();
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		if (handler != null) {
			Message msg = new Message();
			msg.what = 272;
			msg.obj = "";
			handler.sendMessage(msg);
		}
		Logger.error(this, "errorCode:" + errorCode);
	}

	@Override
	public void onLifeTime(long lifeTime) {
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	@Override
	public void onSuccess(Map map) {
		JsonValue jsonValue = ((JsonValue) map.get("errorCode"));
		String errorCode = jsonValue.getStringValue();

		// An empty errorCode means success. Any other value, for example "2010", is passed to the
		// receiver as msg.obj with code 272.
		if ("".equals(errorCode)) {
			// 清除登录账号信息
			TravelConfig.getInstance().getUserSession().putItem("userBean", null);
			SuningBusinessTravelApplication.getInstance().userToken = null;
			SuningBusinessTravelApplication.getInstance().sessionId = null;
			TravelConfig.getInstance().setStringPreference("tempAccount", "");
			TravelConfig.getInstance().setStringPreference("tempPassword", "");
			if (handler != null) {
				handler.sendEmptyMessage(271);
			}
			// Log on state is cleared only on success, after the handler has been notified.
			TravelConfig.getInstance().getRequestManager().setLogonState(false);
		} else {
			if (handler != null) {
				Message msg = new Message();
				msg.what = 272;
				msg.obj = errorCode;
				handler.sendMessage(msg);
			}
		}

		Logger.error(this, "onParseOver");
	}
}
