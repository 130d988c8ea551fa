/*
 * Downloads an image URL with the shared connector and reports to an optional listener, along with
 * the bound params: performRequest requires a result and a 2xx status, passes the entity to
 * onResponse, maps failures to onFailure and closes any result it got.
 */
package com.mivaro.mobile.travel.request.image;

import com.mivaro.mobile.sdk.http.HttpResult;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.request.BaseRequest;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;

public class ImageRequest extends BaseRequest {
	private final RequestContext listener;

	private final String imageUrl;
	
	/**
	 * super() runs first, so the connector is already set; a null listener is allowed and simply
	 * silences notifications.
	 */
	public ImageRequest(RequestContext listener, String imageUrl) {
		this.listener = listener;
		if (imageUrl == null)
			throw new RuntimeException("Image uri should not be null if you want to use DefaultImageRequest.");

		Logger.debug(this, "imgUrl : " + imageUrl);
		this.imageUrl = imageUrl;
	}

	protected void notifyFailure(int statusCode, String errMsg) {
		if (listener != null)
			listener.onFailure(statusCode, errMsg, params);
	}

	protected void notifyResponse(HttpEntity entity) {
		if (listener != null)
			listener.onResponse(entity, params);
	}

	protected void performRequest(boolean isSync) {
		// Stays -1 when no response arrives, so onFailure then reports -1.
		int statusCode = -1;
		
		long begin = System.currentTimeMillis();
		HttpResult conn = null;
		
		try {
			conn = httpClient.request(imageUrl, isSync);

            if (null == conn) {
                throw new IOException("conn is null;");
            }

            statusCode = conn.getStatusCode();
            Logger.error(this, "responseCode : " + statusCode);

			// Any status outside 200-299 fails; a 404 is reported as onFailure(404,
			// "java.io.IOException: HTTP status 404").
			if (statusCode < 200 || statusCode >= 300) {
				throw new IOException("HTTP status " + statusCode);
			}

			conn.setBufferSize(statusCode);
			
			// An exception thrown by onResponse is caught below and reported through onFailure as
			// well.
			notifyResponse(conn.getEntity());
		} catch (SocketTimeoutException e) {
			notifyFailure(statusCode, "SocketTimeoutException");
            Logger.error("DefaultImageRequest httpConnect", "SocketTimeoutException catched");
		} catch (IOException e) {
            notifyFailure(statusCode, e.toString());
            Logger.error("DefaultImageRequest httpConnect", "IOException catched");
        } catch (Exception e) {
			notifyFailure(statusCode, "Exception");
            Logger.error("DefaultImageRequest httpConnect", "Exception catched");
		} finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (IOException pIo) {
					// A failed close adds another onFailure, so a listener may get onResponse
					// followed by onFailure.
					notifyFailure(statusCode, "close IOException");
                    Logger.error("DefaultImageRequest httpConnect", "IOException catched");
				}
			}
		}
		
		Logger.debug(this, "time slide : " + (System.currentTimeMillis() - begin));
	}

}
