/*
 * For each request, reads the owner's current logger; when it is set and enabled and the request
 * is an HttpUriRequest, logs the value of AppHttpClient.requestUrl for it.
 */
package com.mivaro.mobile.sdk.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class RequestLogInterceptor implements HttpRequestInterceptor {

	final AppHttpClient owner;

	RequestLogInterceptor(AppHttpClient owner) {
		this.owner = owner;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		RequestLogger logger = owner.logger;
		if(logger != null && logger.isEnabled() && request instanceof HttpUriRequest) {
			logger.log(AppHttpClient.requestUrl((HttpUriRequest) request));
		}
	}
}
