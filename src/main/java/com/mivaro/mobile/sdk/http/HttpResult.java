package com.mivaro.mobile.sdk.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * http请求后去返回的结果
 *
 */
public interface HttpResult {
	/**
	 * This method sets the buffer size used while receiving the response body.
	 * 
	 * @param buffersize
	 *            , the buffersize value in bytes
	 */
	void setBufferSize(int buffersize) throws IOException;

	/**
	 * This method closes the result and releases its resources
	 */
	void close() throws IOException;

	/**
	 * This method returns the response entity
	 * 
	 * @return the response entity
	 */
	HttpEntity getEntity();

	/**
	 * Sets the request headers
	 * 
	 * @param hds
	 *            the request headers to be set
	 */
	void setHeaders(List hds);

	/**
	 * This method returns the request status code
	 * 
	 * @return the status code
	 */
	int getStatusCode();

}
