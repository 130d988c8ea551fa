/*
 * Requests a mobile payment form for an order and passes it to a Handler. setParams fills the
 * order id, pay type, amount and return URL, submit sends them through PayByMobileRequest, and the
 * reply comes back via onSuccess or onError. Success sends 563 with the submitform string.
 * Failures send 2051 with a text, or 2052 alone for code "5015".
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.PayByMobileRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;

import java.util.Map;

/**
 * 获取支付表单信息
 * 
 *
 */
public class PayFormRequest implements ResponseCallback {

	private HttpRequester callback = new CallbackAdapter(this);
	private Handler handler;

	private String orderId;
	private String payType;
	private String amount;
	private String returnUrl;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            :消息传递handler
	 */
	public PayFormRequest(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 提交
	 */
	public void submit() {
		PayByMobileRequest payByPhone = new PayByMobileRequest(callback);
		payByPhone.setPayParams(orderId, payType, amount, returnUrl);
		payByPhone.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		Message msg = new Message();
		// A network failure sends 2051 with an empty string as obj, while the server-error cases
		// carry a message text.
		msg.obj = "";
		msg.what = 2051;
		handler.sendMessage(msg);
	}

	/**
	 * 设置支付參数
	 * 
	 * @param orderId
	 *            :订单号
	 * @param payType
	 *            :支付类型
	 * @param amount
	 *            :支付金额
	 * @param returnUrl
	 *            :返回URL
	 */
	public void setParams(String orderId, String payType, String amount, String returnUrl) {
		this.orderId = orderId;
		this.payType = payType;
		this.amount = amount;
		this.returnUrl = returnUrl;
	}

	@Override
	public void onSuccess(Map data) {

		String errorCode = ((JsonValue) data.get("errorCode")).getString();
		// A null errorCode falls into the else branch, where no named code matches, so errorMsg is
		// sent with 2051.
		if (errorCode != null && "0000".equals(errorCode)) {
			String submitform = ((JsonValue) ((JsonValue) data.get("data")).getMap().get("submitform")).getString();
			Message msg = new Message();

			msg.obj = submitform;
			msg.what = 563;
			handler.sendMessage(msg);
		} else {
			errorCode = ((JsonValue) data.get("errorCode")).getString();
			Message msg = new Message();
			if ("PaymentError".equals(errorCode)) {
				msg.what = 2051;
				msg.obj = "支付方式错误";
			} else if ("OrderStateSucess".equals(errorCode)) {
				msg.what = 2051;
				msg.obj = "订单已支付成功，重复支付";
			} else if ("5015".equals(errorCode)) {
				// Code "5015" is the only failure sent as 2052, and it leaves obj null.
				msg.what = 2052;
			} else {
				msg.what = 2051;
				msg.obj = ((JsonValue) data.get("errorMsg")).getString();
			}
			handler.sendMessage(msg);
		}
	}
}
