/*
 * Task callback that, when the executor runs it, calls runWithoutCache, which passes false to
 * performRequest.
 */
package com.mivaro.mobile.travel.request;

import com.mivaro.mobile.sdk.task.TaskCallback;

class UncachedRequestCallback implements TaskCallback {
	final BaseRequest request;

	UncachedRequestCallback(BaseRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		request.runWithoutCache();
	}
}
