/*
 * Builds and wraps an Apache HttpClient for the app's HTTP and HTTPS calls. create fills the
 * parameters (timeouts, connection limit, user agent, optional proxy), registers plain sockets on
 * port 80 and TlsSocketFactory on 443, and passes a thread-safe connection manager to the private
 * constructor. The constructor wraps all of this in an InnerHttpClient with the shared
 * RetryHandler. Every execute overload and both getters delegate to that inner client. close shuts
 * the connection manager down once, and finalize logs a leak if close was never called.
 */
package com.mivaro.mobile.sdk.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Http请求实现类
 *
 */
public final class AppHttpClient implements HttpClient {

	private final static String TAG = "AppHttpClient_v01";

	/**
	 * whether proxy is enabled
	 */
	public static boolean proxyEnabled = false;
	/**
	 * The proxy host used for this client
	 */
	private static HttpHost proxyHost = null;

	/**
	 * Stays non-null until close runs; its stack trace, captured at construction, shows in the
	 * leak log written by finalize.
	 */
	private RuntimeException leakMarker = new IllegalStateException(
			TAG + " created and never closed");
	/**
	 * RetryHandler for retrying network connections
	 */
	private static HttpRequestRetryHandler retryHandler = new RetryHandler();

	/**
	 * Create an instance of AppHttpClient
	 * 
	 * @return AppHttpClient
	 */
	public static AppHttpClient create(String userAgent) {

		final HttpParams params = new BasicHttpParams();
		// At most 12 pooled connections across all routes.
		ConnManagerParams.setMaxTotalConnections(params, 12);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// Connect and read timeouts are both 20000 ms, that is 20 s; socket buffers are 8192
		// bytes.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		// Don't handle redirects -- return them to the caller.
		HttpClientParams.setRedirecting(params, false);
		HttpProtocolParams.setUserAgent(params, userAgent);
		params.setParameter("http.protocol.expect-continue", Boolean.FALSE);

		// proxyHost is static and set by setProxy, so a proxy set on one client is applied to
		// every client created afterwards.
		if(proxyEnabled && proxyHost != null) {
			params.setParameter("http.route.default-proxy", proxyHost);
		}

		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));

		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUseExpectContinue(params, true);

		// ThreadSafeClientConnManager lets several threads share the client's connection pool.
		@SuppressWarnings("deprecation")
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		return new AppHttpClient(cm, params);
	}

	static String requestUrl(HttpUriRequest r) {
		return null;
	}
	/**
	 * Per-thread flag read by ThreadGuardInterceptor: a thread that stores Boolean.TRUE here gets
	 * a RuntimeException on each request passing that interceptor.
	 */
	static final ThreadLocal httpForbidden = new ThreadLocal();

	/**
	 * DefaultHttpClient for apache http protocols
	 */
	private final HttpClient client;
	/**
	 * HttpContext for apache http protocol
	 */
	private HttpContext httpContext;

	/**
	 * RequestLogger
	 */
	volatile RequestLogger logger;

	static final HttpRequestInterceptor threadGuardInterceptor = new ThreadGuardInterceptor();

	/**
	 * Constructor, creates a http client.
	 * 
	 * @param cm
	 *            The client connection manager.
	 * @param params
	 *            , the client parameters.
	 */
	private AppHttpClient(ClientConnectionManager cm, HttpParams params) {
		// httpContext is built here and handed to InnerHttpClient together with this instance, the
		// manager and the params.
		if(httpContext == null) {
			httpContext = new BasicHttpContext();
		}
		client = new InnerHttpClient(this, cm, params, httpContext);
		((InnerHttpClient) client).setHttpRequestRetryHandler(retryHandler);
	}

	public void close() {

		// Only the first call reaches the connection manager; after the marker is cleared, later
		// calls return at once.
		if(leakMarker != null) {
			getConnectionManager().shutdown();
			leakMarker = null;
		} else {
			return;
		}
		return;
	}

	/**
	 * Same as close, so either method ends the client.
	 */
	public void shutdown() {
		close();
	}

	/**
	 * Set proxy.
	 * 
	 * @param proxy
	 *            The proxy host.
	 */
	public synchronized void setProxy(HttpHost proxy) {
		// Changes the static proxy state shared by all instances as well as this client's own
		// parameters; client is final and set in the constructor, so the check passes on any built
		// instance.
		if(client != null) {
			AppHttpClient.proxyEnabled = true;
			AppHttpClient.proxyHost = proxy;
			client.getParams().setParameter("http.route.default-proxy", proxy);
		}
	}

	/**
	 * Whether proxy is enabled or not
	 * 
	 * @return true if proxy is enabled, otherwise false.
	 */
	public synchronized boolean isProxyEnabled() {
		return proxyEnabled;
	}

	@Override
	public Object execute(HttpHost httphost, HttpRequest httprequest,
			ResponseHandler responsehandler) throws IOException {
		// Each execute overload passes its arguments unchanged to the inner client, which applies
		// the retry handler and the parameters set up in create.
		return client.execute(httphost, httprequest, responsehandler);
	}

	@Override
	public Object execute(HttpHost httphost, HttpRequest httprequest,
			ResponseHandler responsehandler, HttpContext httpcontext) throws IOException {
		return client.execute(httphost, httprequest, responsehandler,
				httpcontext);
	}

	@Override
	public Object execute(HttpUriRequest httpurirequest,
			ResponseHandler responsehandler) throws IOException {
		return client.execute(httpurirequest, responsehandler);
	}

	@Override
	public Object execute(HttpUriRequest httpurirequest,
			ResponseHandler responsehandler, HttpContext httpcontext) throws IOException {
		return client.execute(httpurirequest, responsehandler, httpcontext);
	}

	@Override
	public HttpResponse execute(HttpHost httphost, HttpRequest httprequest) throws IOException {
		return client.execute(httphost, httprequest);
	}

	@Override
	public HttpResponse execute(HttpHost httphost, HttpRequest httprequest,
			HttpContext httpcontext) throws IOException {
		return client.execute(httphost, httprequest, httpcontext);
	}

	@Override
	public HttpResponse execute(HttpUriRequest httpurirequest) throws IOException {
		return client.execute(httpurirequest);
	}

	@Override
	public HttpResponse execute(HttpUriRequest httpurirequest,
			HttpContext httpcontext) throws IOException {
		return client.execute(httpurirequest, httpcontext);
	}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Reaching here with the marker still set means close was never called.
		if(leakMarker != null) {
			Log.e(TAG, "Leak found", leakMarker);
			leakMarker = null;
		}
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return client.getConnectionManager();
	}

	@Override
	public HttpParams getParams() {
		return client.getParams();
	}
}
