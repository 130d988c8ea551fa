/*
 * Loads insurance data with InsuranceRequest and, on success, hands the response's insurance list
 * to the InternationalFlightOrderFiller through setPassengers.
 */
package com.mivaro.mobile.travel.flight;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.InsuranceRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderFiller;

import java.util.Map;

public class InsuranceCallback implements ResponseCallback {
	private HttpRequester requester;
	/**
	 * context is public, so other code can read it from this callback.
	 */
	public Context context;
	private InternationalFlightOrderFiller listener;

	public InsuranceCallback(Context context, Handler handler, InternationalFlightOrderFiller listener){
		this.context = context;
        this.listener = listener;
		requester = new CallbackAdapter(this);
	}

	public void load(){
		InsuranceRequest req = new InsuranceRequest(requester);
		req.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {

	}

	@Override
	public void onSuccess(Map data) {
		// The list goes to the listener only when asList gives non-null; a null list leaves the
		// listener as it was, and no handler message is sent either way.
		if(((JsonValue)data.get("insurance")).asList() != null){
			listener.setPassengers(((JsonValue)data.get("insurance")).asList());
		}
	}

}
