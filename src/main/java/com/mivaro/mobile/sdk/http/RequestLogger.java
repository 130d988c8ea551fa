/*
 * Writes messages at the priority field's level under the AppHttpClient_v01 log tag; isEnabled
 * returns false.
 */
package com.mivaro.mobile.sdk.http;

import android.util.Log;

class RequestLogger {
	private int priority;

	final void log(String message) {
		Log.println(priority, "AppHttpClient_v01", message);
	}

	final boolean isEnabled() {
		return false;
	}
}
