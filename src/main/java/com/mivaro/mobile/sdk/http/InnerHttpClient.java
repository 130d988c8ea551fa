package com.mivaro.mobile.sdk.http;

import java.net.ProxySelector;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The DefaultHttpClient that AppHttpClient hands every request to.
 */
@SuppressWarnings("deprecation")
class InnerHttpClient extends DefaultHttpClient {
	private final AppHttpClient owner;

	/**
	 * Attributes put here are seen by every request of the owner.
	 */
	private final HttpContext sharedContext;

	InnerHttpClient(AppHttpClient owner, ClientConnectionManager cm, HttpParams params,
			HttpContext context) {
		super(cm, params);
		this.owner = owner;
		this.sharedContext = context;
	}

	/**
	 * Adds the thread guard and the request log to the standard interceptors.
	 */
	@Override
	protected BasicHttpProcessor createHttpProcessor() {
		BasicHttpProcessor processor = super.createHttpProcessor();
		processor.addRequestInterceptor(AppHttpClient.threadGuardInterceptor);
		processor.addRequestInterceptor(new RequestLogInterceptor(owner));
		return processor;
	}

	/**
	 * Each request gets its own context, falling back to the shared one.
	 */
	@Override
	protected HttpContext createHttpContext() {
		return new DefaultedHttpContext(super.createHttpContext(), sharedContext);
	}

	/**
	 * A proxy set with AppHttpClient.setProxy comes first. Otherwise the system proxy selector
	 * decides, so the http.proxyHost and http.proxyPort properties apply.
	 */
	@Override
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()) {
			@Override
			protected HttpHost determineProxy(HttpHost target, HttpRequest request,
					HttpContext context) throws HttpException {
				HttpHost proxy = ConnRouteParams.getDefaultProxy(request.getParams());
				return proxy != null ? proxy : super.determineProxy(target, request, context);
			}
		};
	}
}
