package com.mivaro.mobile.sdk.net;

/**
 * Implemented by a response callback that wants to know how long its request took.
 */
public interface LifeTimeListener {
	/**
	 * @param lifeTime milliseconds from sending the request to having its response read
	 */
	void onLifeTime(long lifeTime);
}
