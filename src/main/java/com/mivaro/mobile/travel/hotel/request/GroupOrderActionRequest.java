/*
 * Submits a group-order cancel request built from a departure, an order id and a date, and reports
 * the result to a Handler. The three values are fixed in the constructor and passed on by submit.
 * The reply returns through the CallbackAdapter into onSuccess or onError.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.OrderCancelRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;

import java.util.Map;

/**
 * 团购订单取消
 * 
 *
 */
public class GroupOrderActionRequest implements ResponseCallback {

	private HttpRequester callback = new CallbackAdapter(this);

	private Handler handler;
	private String departure;
	private String orderId;
	private String date;

	/**
	 * 构造方法
	 * 
	 * @param handler
	 *            :消息处理
	 * @param orderId
	 *            :订单号
	 */
	public GroupOrderActionRequest(Handler handler, String departure, String orderId, String date) {

		this.handler = handler;
		this.departure = departure;
		this.date = date;
		this.orderId = orderId;

	}

	/**
	 * 提交
	 */
	public void submit() {
		OrderCancelRequest cancelRequest = new OrderCancelRequest(callback);
		cancelRequest.setCancelParams(this.departure, this.orderId, this.date);
		cancelRequest.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		// A network failure sends 1551 with no text in obj.
		handler.sendEmptyMessage(1551);
	}

	@Override
	public void onSuccess(Map data) {

		String errorCode = ((JsonValue) data.get("errorCode")).getString();

		Message msg = handler.obtainMessage();
		// A "0000" code sends 1541 with no payload; any other code sends 1542 with the server's
		// errorMsg in obj.
		if ("0000".equals(errorCode)) {
			msg.what = 1541;
		} else {
			msg.obj = ((JsonValue) data.get("errorMsg")).getString();
			msg.what = 1542;
		}
		handler.sendMessage(msg);
	}
}
