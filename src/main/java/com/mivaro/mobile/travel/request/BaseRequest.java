/*
 * Runs HTTP requests on the shared task executor: executeAsync queues a callback ending in
 * performRequest(false), executeSync one ending in performRequest(true), and each subclass
 * implements performRequest.
 */
package com.mivaro.mobile.travel.request;

import com.mivaro.mobile.sdk.task.LoadTask;
import com.mivaro.mobile.sdk.http.HttpConnector;
import com.mivaro.mobile.travel.config.TravelConfig;

public abstract class BaseRequest {
	protected HttpConnector httpClient;
	
	// Values bound through setParams and handed back to the listener with the result
	protected Object[] params;
	
	public BaseRequest() {
		httpClient = TravelConfig.getInstance().getRequestManager();
		
		// Called from the constructor, so an override of getTimeout runs before any subclass
		// fields are initialised.
		httpClient.setRetryCount(getTimeout());
	}
	
	protected int getTimeout() {
		return 30000 * 2;
	}

	void runWithoutCache() {
		performRequest(false);
	}

	void runWithCache() {
		performRequest(true);
	}

	public LoadTask executeAsync() {
		return TravelConfig.getInstance().getTaskExecutor().execute(new UncachedRequestCallback(this));
	}

	public LoadTask executeSync() {
		return TravelConfig.getInstance().getTaskExecutor().execute(new CachedRequestCallback(this));
	}

	protected abstract void performRequest(boolean isSync);
	
	/**
	 * Calling with no arguments binds an empty array; only a null array throws.
	 */
	public void setParams(Object... params) {
		if (params == null)
			throw new IllegalArgumentException("If you wana bing something to your request, please don't bind null to her.");
		
		this.params = params;
	}


}
