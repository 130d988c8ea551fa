package com.mivaro.mobile.travel.flight;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.OrderDetailRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.InternationalFlightOrderDetailActivity;

import java.util.Map;

/**
 * A loaded order goes to the activity and sends 557; an answer without one, or a failure, sends 558.
 */
public class OrderDetailCallback implements ResponseCallback {

	private Handler handler;
	private String orderNo;
	private String orderType;
	private HttpRequester requester;
	private InternationalFlightOrderDetailActivity activity;


	public OrderDetailCallback(InternationalFlightOrderDetailActivity activity, Handler handler) {
		this.activity = activity;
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
		handler.sendEmptyMessage(558);
	}


	public void setParams(String orderNo, String orderType) {
		this.orderNo = orderNo;
		this.orderType = orderType;
	}


	@Override
	public void onSuccess(Map data) {
		// As the domestic order detail: no order part in the answer counts as a failed query.
		if (!data.containsKey("ordersViewInfoBean")) {
			handler.sendEmptyMessage(558);
			return;
		}
		activity.setOrderDetail(data);
		handler.sendEmptyMessage(557);
	}

}
