/*
 * Turns a raw HTTP outcome into a bitmap callback. onResponse reads the whole body into bytes and
 * decodes it with the configured sample size. A decode failure and an HTTP failure each end in
 * exactly one onBitmapError call, and success ends in one onBitmapLoaded call.
 */
package com.mivaro.mobile.travel.net.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivaro.mobile.travel.net.core.RequestContext;
import com.mivaro.mobile.travel.net.response.bitmap.BitmapLoadCallback;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Decodes an image response into a Bitmap for the callback.
 */
public class BitmapRequestExecutor implements RequestContext {
	private final BitmapLoadCallback callback;

	/**
	 * Every side of the image is divided by this (BitmapFactory's inSampleSize); 1 keeps it whole.
	 */
	private final int sampleSize;

	public BitmapRequestExecutor(BitmapLoadCallback callback) {
		this(callback, 1);
	}

	public BitmapRequestExecutor(BitmapLoadCallback callback, int sampleSize) {
		this.callback = callback;
		this.sampleSize = sampleSize;
	}

	@Override
	public void onResponse(HttpEntity entity, Object... params) {
		Bitmap bitmap = null;
		// Kept as the message when decodeByteArray returns null without throwing, which it does
		// for bytes it cannot decode.
		String error = "not an image";
		try {
			byte[] data = EntityUtils.toByteArray(entity);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			// With inSampleSize 2, a 1000x800 image decodes to about 500x400, a quarter of the
			// pixels.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			error = e.toString();
		}
		// -1 marks a local read or decode failure, apart from the HTTP status codes that onFailure
		// passes on.
		if (bitmap != null)
			callback.onBitmapLoaded(bitmap, params);
		else
			callback.onBitmapError(-1, error, params);
	}

	@Override
	public void onFailure(int statusCode, String msg, Object... params) {
		callback.onBitmapError(statusCode, msg, params);
	}
}
