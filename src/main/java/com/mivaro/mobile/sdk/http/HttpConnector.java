package com.mivaro.mobile.sdk.http;

/**
 * Http请求连接器接口.
 *
 */
public interface HttpConnector {

	/**
	 * This method sets the number of times the connection should be retried in
	 * case of errors
	 * 
	 * @param retry
	 *            , the number of retries
	 */
	public void setRetryCount(int retry);

	/**
	 * Http reequest to be sent.
	 * 
	 * @param strUri
	 *            , the URI of the request
	 * @param isPost
	 *            , post is true if this is a POST request, false if a GET
	 * 
	 * @return the result of the request
	 */
	public HttpResult request(String strUri, boolean isPost);
}
