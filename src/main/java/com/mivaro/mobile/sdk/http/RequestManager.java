package com.mivaro.mobile.sdk.http;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Sends the app's requests through one AppHttpClient. The session cookies live here until log-off.
 */
@SuppressWarnings("deprecation")
public class RequestManager implements HttpConnector {
	/**
	 * Parameter values are already in ISO-8859-1 form (see BasicNameValuePair2), so the bytes on
	 * the wire are the original UTF-8 bytes.
	 */
	private static final String PARAM_CHARSET = "ISO-8859-1";

	private final AppHttpClient client;

	private final CookieStore cookieStore = new BasicCookieStore();

	/**
	 * Requests pass their getTimeout() here, so it is used as the read timeout in ms.
	 */
	private volatile int timeout;

	public RequestManager() {
		client = AppHttpClient.create("Android");
	}

	@Override
	public void setRetryCount(int retry) {
		timeout = retry;
	}

	/**
	 * Returns null when the request fails; the cause is logged.
	 */
	@Override
	public HttpResult request(String strUri, boolean isPost) {
		try {
			return request(strUri, null, isPost);
		} catch (IOException e) {
			Logger.error(this, strUri + " : " + e);
			return null;
		}
	}

	/**
	 * A POST carries the params as a form body; a GET appends them as the query.
	 */
	public HttpResult request(String strUri, List<? extends NameValuePair> params, boolean isPost)
			throws IOException {
		HttpUriRequest request;
		if (isPost) {
			HttpPost post = new HttpPost(strUri);
			if (params != null)
				post.setEntity(new UrlEncodedFormEntity(params, PARAM_CHARSET));
			request = post;
		} else if (params != null && !params.isEmpty()) {
			String query = URLEncodedUtils.format(params, PARAM_CHARSET);
			request = new HttpGet(strUri + (strUri.indexOf('?') < 0 ? "?" : "&") + query);
		} else {
			request = new HttpGet(strUri);
		}
		if (timeout > 0)
			HttpConnectionParams.setSoTimeout(request.getParams(), timeout);

		HttpContext context = new BasicHttpContext();
		context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		return new ResponseResult(request, client.execute(request, context));
	}

	/**
	 * A null host switches the proxy off again.
	 */
	public void setProxy(HttpHost proxy) {
		client.setProxy(proxy);
	}

	/**
	 * Logging off drops the session cookies.
	 */
	public void setLogonState(boolean logon) {
		if (!logon)
			cookieStore.clear();
	}

	public AppHttpClient getClient() {
		return client;
	}
}
