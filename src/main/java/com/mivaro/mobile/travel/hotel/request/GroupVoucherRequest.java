/*
 * Sends product, user, contact, count, date and remark values through an OrderRefundRequest and
 * reports the outcome to a Handler. setParams must be called before submit, because submit reads
 * the fields it fills; until then they are null. Results arrive through the CallbackAdapter in
 * onSuccess or onError.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.OrderRefundRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;

import java.util.Map;

/**
 * 团购验证券
 * 
 */
public class GroupVoucherRequest implements ResponseCallback {

	/**
	 * Created when the object is built, with this object as target, so every submit call on the
	 * instance shares it.
	 */
	private HttpRequester callback = new CallbackAdapter(this);
	private Handler handler;

	private String productId;
	private String userId;
	private String contactName;
	private String contactPhone;
	private String roomCount;
	private String checkInDate;
	private String remark;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 *            消息传递handler
	 */
	public GroupVoucherRequest(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 提交订单
	 */
	public void submit() {
		OrderRefundRequest refundOrder = new OrderRefundRequest(callback);
		refundOrder.setRefundParams(productId, userId, contactName, contactPhone, roomCount, checkInDate, remark);
		refundOrder.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		// A network failure sends 1551 with no text, the same code GroupOrderActionRequest uses
		// for its network failure.
		handler.sendEmptyMessage(1551);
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
	 *            数量
	 * @param checkInDate
	 *            日期
	 * @param remark
	 *            备注说明
	 */
	public void setParams(String productId, String userId, String contactName, String contactPhone, String roomCount, String checkInDate, String remark) {
		this.productId = productId;
		this.userId = userId;
		this.contactName = contactName;
		this.contactPhone = contactPhone;
		this.roomCount = roomCount;
		this.checkInDate = checkInDate;
		this.remark = remark;
	}

	@Override
	public void onSuccess(Map data) {
		String errorCode = ((JsonValue) data.get("errorCode")).getString();
		Message msg = handler.obtainMessage();
		// A "0000" code gives 1543 with no payload; any other code gives 1544 with the server's
		// errorMsg as obj.
		if ("0000".equals(errorCode)) {
			msg.what = 1543;
		} else {
			msg.obj = ((JsonValue) data.get("errorMsg")).getString();
			msg.what = 1544;
		}
		handler.sendMessage(msg);
	}
}
