package com.mivaro.mobile.travel.net.core;

import org.apache.http.HttpEntity;

/**
 * The listener a request reports its raw HTTP outcome to. params are the values bound with
 * setParams on the request, or null.
 */
public interface RequestContext {
	void onResponse(HttpEntity entity, Object... params);

	void onFailure(int statusCode, String msg, Object... params);
}
