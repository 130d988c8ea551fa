package com.mivaro.mobile.travel.net.response.bitmap;

import android.graphics.Bitmap;

/**
 * Receives the outcome of an image request through BitmapRequestExecutor. args are the values
 * bound with setParams on the request.
 */
public interface BitmapLoadCallback {
	void onBitmapLoaded(Bitmap bitmap, Object... args);

	void onBitmapError(int errorCode, String errorMessage, Object... args);
}
