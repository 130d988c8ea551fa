/*
 * Rejects a request with a RuntimeException when the calling thread has set
 * AppHttpClient.httpForbidden to Boolean.TRUE; an unset value or FALSE lets it through.
 */
package com.mivaro.mobile.sdk.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ThreadGuardInterceptor implements
		HttpRequestInterceptor {
	@Override
	public void process(HttpRequest request, HttpContext context) {
		if(AppHttpClient.httpForbidden.get() != null
				&& (Boolean) AppHttpClient.httpForbidden.get()) {
			throw new RuntimeException("This thread forbids HTTP requests");
		}
	}
}
