package com.mivaro.mobile.travel.net.response.json;

import java.util.Map;

/**
 * Receives the outcome of a request through CallbackAdapter, on the request's worker thread.
 */
public interface ResponseCallback {
	/**
	 * @param result the top-level keys of the JSON object the server answered with
	 */
	void onSuccess(Map<String, JsonValue> result);

	/**
	 * @param errorCode the HTTP status, or -1 when no response was read
	 */
	void onError(int errorCode, String errorMessage);
}
