/*
 * Holds a CallbackAdapter wrapping itself as its requester, and its two response methods take no
 * action on what they receive.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderFillActivity;

import java.util.Map;

public class OrderFillCallback implements ResponseCallback {
	private HttpRequester requester;

	public OrderFillCallback(InternationalFlightOrderFillActivity contactsListMain, Handler handler) {
		requester = new CallbackAdapter(this);
	}

	@Override
	public void onError(int errorType, String errorMessage) {

	}

	@Override
	public void onSuccess(Map data) {

	}

}
