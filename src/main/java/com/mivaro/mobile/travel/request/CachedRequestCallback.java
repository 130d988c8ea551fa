/*
 * Task callback that, when the executor runs it, calls runWithCache, which passes true to
 * performRequest.
 */
package com.mivaro.mobile.travel.request;

import com.mivaro.mobile.sdk.task.TaskCallback;

class CachedRequestCallback implements TaskCallback {
	final BaseRequest request;

	CachedRequestCallback(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.runWithCache();
	}
}
