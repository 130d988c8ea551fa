package com.mivaro.mobile.sdk.http;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.util.EntityUtils;

/**
 * The HttpResult of one request made by RequestManager.
 */
class ResponseResult implements HttpResult {
	private final HttpUriRequest request;
	private final HttpResponse response;
	private HttpEntity entity;

	ResponseResult(HttpUriRequest request, HttpResponse response) {
		this.request = request;
		this.response = response;
		this.entity = response.getEntity();
	}

	@Override
	public void setBufferSize(int buffersize) throws IOException {
		if (buffersize <= 0 || entity == null)
			return;
		final int size = buffersize;
		entity = new HttpEntityWrapper(response.getEntity()) {
			@Override
			public InputStream getContent() throws IOException {
				return new BufferedInputStream(super.getContent(), size);
			}
		};
	}

	/**
	 * Reads what is left of the body, which hands the connection back to the pool.
	 */
	@Override
	public void close() throws IOException {
		EntityUtils.consume(response.getEntity());
	}

	@Override
	public HttpEntity getEntity() {
		return entity;
	}

	/**
	 * Replaces the headers of the request this result belongs to.
	 */
	@Override
	public void setHeaders(List hds) {
		request.setHeaders((Header[]) hds.toArray(new Header[hds.size()]));
	}

	@Override
	public int getStatusCode() {
		return response.getStatusLine().getStatusCode();
	}
}
