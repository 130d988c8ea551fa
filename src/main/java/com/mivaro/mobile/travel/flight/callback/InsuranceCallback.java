/*
 * Fetches the insurance options and, when the reply's "insurance" list is non-null, hands it to
 * OrderFillDetailComponent.setInsuranceList. It then sends message 560 in either case. A network
 * error sends 561.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.QueryInsuranceRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.OrderFillDetailComponent;

import java.util.Map;

public class InsuranceCallback implements ResponseCallback {

	public InsuranceCallback(Context context, Handler hl,
			OrderFillDetailComponent o) {

		this.context = context;
		insuranceView = o;
		listener = new CallbackAdapter(this);
		handler = hl;
	}

	public Context context;

	private OrderFillDetailComponent insuranceView;

	private Handler handler;

	private HttpRequester listener;

	/**
	 * The request takes no parameters; the result arrives through the CallbackAdapter built in the
	 * constructor.
	 */
	public void requestInsurance() {

		QueryInsuranceRequest insuranceQueryRequest = new QueryInsuranceRequest(
				listener);

		insuranceQueryRequest.execute();
	}

	@Override
	public void onError(int i, String err) {

		handler.sendEmptyMessage(561);

	}

	@Override
	public void onSuccess(Map resultMap) {
		// The insurance key must be present: without it, get returns null and the getList call
		// throws before 560 is sent.
		if (((JsonValue) resultMap.get("insurance")).getList() != null) {
			insuranceView.setInsuranceList(((JsonValue) resultMap.get("insurance")).getList());
		}
		handler.sendEmptyMessage(560);
	}

}
