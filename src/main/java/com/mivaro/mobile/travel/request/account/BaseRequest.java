package com.mivaro.mobile.travel.request.account;

import com.mivaro.mobile.sdk.http.HttpResult;
import com.mivaro.mobile.sdk.http.RequestManager;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.sdk.task.LoadTask;
import com.mivaro.mobile.travel.net.core.RequestContext;

import java.util.List;

import org.apache.http.HttpStatus;

/**
 * A request to one of the app's JSON services. A subclass names the service with one of the URL
 * hooks (getBaseUrl or getUrl) and one of the path hooks (getPath, getViewName, getOperation or
 * getOperationName), and gives its parameters with getParams, buildParams or getRequestParams.
 * The parameters are posted as a form to base URL + path, and the outcome goes to the
 * RequestContext with the values bound by setParams.
 */
public abstract class BaseRequest extends com.mivaro.mobile.travel.request.BaseRequest {
	private final RequestContext listener;

	public BaseRequest(RequestContext listener) {
		this.listener = listener;
	}

	/**
	 * A request whose outcome nobody reads.
	 */
	public BaseRequest() {
		this(null);
	}

	public LoadTask execute() {
		return executeAsync();
	}

	public LoadTask sendRequest() {
		return executeAsync();
	}

	public LoadTask send() {
		return executeAsync();
	}

	public String getBaseUrl() {
		return null;
	}

	public String getUrl() {
		return null;
	}

	public String getPath() {
		return null;
	}

	public String getViewName() {
		return null;
	}

	public String getOperation() {
		return null;
	}

	public String getOperationName() {
		return null;
	}

	public List getParams() {
		return null;
	}

	public List buildParams() {
		return null;
	}

	public List getRequestParams() {
		return null;
	}

	@Override
	protected void performRequest(boolean isSync) {
		long begin = System.currentTimeMillis();
		int statusCode = -1;
		HttpResult result = null;
		try {
			String url = firstOf(getBaseUrl(), getUrl());
			String path = firstOf(firstOf(getPath(), getViewName()),
					firstOf(getOperation(), getOperationName()));
			List requestParams = getParams();
			if (requestParams == null)
				requestParams = buildParams();
			if (requestParams == null)
				requestParams = getRequestParams();
			if (path != null)
				url = url + path;

			result = ((RequestManager) httpClient).request(url, requestParams, true);
			statusCode = result.getStatusCode();
			if (statusCode == HttpStatus.SC_OK)
				notifyResponse(result);
			else
				notifyFailure(statusCode, "HTTP " + statusCode);
		} catch (Exception e) {
			Logger.error(this, e.toString());
			notifyFailure(statusCode, e.toString());
		} finally {
			if (result != null) {
				try {
					result.close();
				} catch (Exception e) {
					Logger.error(this, "close : " + e);
				}
			}
		}
		if (listener instanceof LifeTimeListener)
			((LifeTimeListener) listener).onLifeTime(System.currentTimeMillis() - begin);
	}

	private static String firstOf(String a, String b) {
		return a != null ? a : b;
	}

	private void notifyResponse(HttpResult result) {
		if (listener != null)
			listener.onResponse(result.getEntity(), params);
	}

	private void notifyFailure(int statusCode, String msg) {
		if (listener != null)
			listener.onFailure(statusCode, msg, params);
	}
}
