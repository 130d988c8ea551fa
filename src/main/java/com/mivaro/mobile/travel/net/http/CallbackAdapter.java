package com.mivaro.mobile.travel.net.http;

import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Reads a response body as one JSON object and hands its keys to the callback. A failed request,
 * or a body that is not a JSON object, goes to the callback's onError.
 */
public class CallbackAdapter implements HttpRequester, LifeTimeListener {
	private final ResponseCallback callback;

	public CallbackAdapter(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(HttpEntity entity, Object... params) {
		Map<String, JsonValue> result;
		try {
			result = JsonValue.parseObject(EntityUtils.toString(entity, "UTF-8"));
		} catch (Exception e) {
			callback.onError(-1, e.toString());
			return;
		}
		callback.onSuccess(result);
	}

	@Override
	public void onFailure(int statusCode, String msg, Object... params) {
		callback.onError(statusCode, msg);
	}

	/**
	 * Passed on when the callback wants it.
	 */
	@Override
	public void onLifeTime(long lifeTime) {
		if (callback instanceof LifeTimeListener)
			((LifeTimeListener) callback).onLifeTime(lifeTime);
	}
}
