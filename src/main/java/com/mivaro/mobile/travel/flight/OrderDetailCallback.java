package com.mivaro.mobile.travel.flight;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.OrderDetailRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderDetailActivity;

import java.util.Map;

/**
 * Success sends 4097 without reading the response; failure sends 4098.
 */
public class OrderDetailCallback implements ResponseCallback {

	private Handler handler;
	private String orderNo;
	private String orderType;
	private HttpRequester requester;


	public OrderDetailCallback(InternationalFlightOrderDetailActivity activity, Handler handler) {
		this.handler = handler;
		requester = new CallbackAdapter(this);
	}

	public void load() {
		OrderDetailRequest req = new OrderDetailRequest(requester);
		// orderNo and orderType stay null until setParams is called.
		req.setParams(orderNo, orderType);
		req.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		handler.sendEmptyMessage(4098);
	}


	public void setParams(String orderNo, String orderType) {
		this.orderNo = orderNo;
		this.orderType = orderType;
	}


	@Override
	public void onSuccess(Map data) {
		handler.sendEmptyMessage(4097);
	}

}
