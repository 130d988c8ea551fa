package com.mivaro.mobile.sdk.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

import com.mivaro.mobile.sdk.log.Logger;

/**
 * A retry handler implementation, which gives up after the third execution.
 * 
 * 
 */
final class RetryHandler implements HttpRequestRetryHandler {

	/**
	 * Holds no state, so one instance is shared by every AppHttpClient.
	 */
	public RetryHandler() {
		// empty
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// Logged on every call, including when retrying is refused.
		Logger.error("AppHttpClient_v01", "retrying : " + exception.getClass().getName());
		// executionCount starts at 1, so this allows at most 3 attempts, which is 2 retries.
		if(executionCount >= 3) {
			// Do not retry if over max retry count
			return false;
		}
		// This is checked before the body test below, so even a POST is retried when the server
		// sent nothing back.
		if(exception instanceof NoHttpResponseException) {
			// Retry if the server dropped connection on us
			return true;
		}
		if(exception instanceof SSLHandshakeException) {
			// Do not retry on SSL handshake exception
			return false;
		}
		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Requests with a body are not retried on other errors, because they may already have
		// reached the server.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
		if(idempotent) {
			// Retry if the request is considered idempotent
			return true;
		}
		return false;
	}
}
