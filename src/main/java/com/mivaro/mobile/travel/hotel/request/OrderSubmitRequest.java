/*
 * Places a hotel booking through ReferOrderRequest and turns the reply into Handler messages.
 * Callers fill the eight fields with setParams and then call submit; the reply comes back through
 * the CallbackAdapter. A booking counts as placed only when the envelope code is "0000" and
 * data.ifSuccess is "0". In that case the new order id is sent as obj with 2048.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.ReferOrderRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;

import java.util.Map;

/**
 * 酒店预订
 * 
 *
 */
public class OrderSubmitRequest implements ResponseCallback {

	private HttpRequester callback = new CallbackAdapter(this);
	private Handler handler;

	private String productId;
	private String userId;
	private String contactName;
	private String contactPhone;
	private String roomCount;
	private String checkInDate;
	private String checkOutDate;
	private String remark;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            消息传递handler
	 */
	public OrderSubmitRequest(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 提交订单
	 */
	public void submit() {
		ReferOrderRequest referOrder = new ReferOrderRequest(callback);
		// setReferParams takes its values in a different order from setParams (phone before user,
		// check-out before check-in), so these positions must stay matched when either signature
		// changes.
		referOrder.setReferParams(productId, contactPhone, roomCount, remark, userId, contactName, checkOutDate, checkInDate);
		referOrder.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		handler.sendEmptyMessage(2050);
	}

	/**
	 * 设置参数
	 * 
	 * @param productId
	 *            产品ID
	 * @param userId
	 *            用户ID
	 * @param contactName
	 *            联系人姓名
	 * @param contactPhone
	 *            联系人手机号
	 * @param roomCount
	 *            预定房间数
	 * @param checkInDate
	 *            酒店checkIn时间
	 * @param checkOutDate
	 *            酒店checkOut时间
	 * @param remark
	 *            备注
	 */
	public void setParams(String productId, String userId, String contactName, String contactPhone, String roomCount, String checkInDate, String checkOutDate,
			String remark) {
		this.productId = productId;
		this.userId = userId;
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.roomCount = roomCount;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.remark = remark;
	}

	@Override
	public void onSuccess(Map data) {
		String errorCode = ((JsonValue) data.get("errorCode")).getString();
		Message msg = handler.obtainMessage();
		if ("0000".equals(errorCode)) {
			String ifSuccess = ((JsonValue) ((JsonValue) data.get("data")).getMap().get("ifSuccess")).getString();
			if ("0".equals(ifSuccess)) {
				String orderId = ((JsonValue) ((JsonValue) data.get("data")).getMap().get("orderId")).getString();
				msg.obj = orderId;
				msg.what = 2048;
			} else {
				// A booking rejected through ifSuccess reuses 2050, the network-failure code, and
				// carries no obj.
				msg.what = 2050;
			}
		} else {
			// Any envelope code other than "0000" sends 2049 with the server's errorMsg as obj.
			msg.obj = ((JsonValue) data.get("errorMsg")).getString();
			msg.what = 2049;
		}
		handler.sendMessage(msg);
	}
}
