/*
 * Pays an order through PayByEppRequest with the order id, pay password, user id, token and
 * amount, then maps the reply to Handler messages. setParams must run before submit, and submit
 * builds a fresh CallbackAdapter each time. The error code chooses both the message code and a
 * Chinese text. 2053 marks a paid order, 2055 a wrong password, 2056 an order-state problem and
 * 2057 a product problem. 2054 covers the rest, including network failure.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.goods.PayByEppRequest;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.GroupYFBPayActivity;

import java.util.Map;

/**
 * 易付宝支付
 * 
 */
public class YfbPayRequest implements ResponseCallback {

	/**
	 * Left null until submit runs; each submit replaces it with a new adapter bound to this
	 * object.
	 */
	private HttpRequester callback;
	private Handler handler;

	private String orderId;
	private String payPassword;
	private String userId;
	private String token;
	private String amount;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            :支付页面
	 * @param handler
	 *            :消息传递handler
	 */
	public YfbPayRequest(GroupYFBPayActivity activity, Handler handler) {
		this.handler = handler;
	}

	/**
	 * 提交
	 */
	public void submit() {
		callback = new CallbackAdapter(this);
		PayByEppRequest payYFB = new PayByEppRequest(callback);
		payYFB.setEppPayParams(orderId, payPassword, userId, token, amount);
		payYFB.execute();
	}

	@Override
	public void onError(int statusCode, String error) {
		// obtainMessage(what, obj) sets the target, the code 2054 and the text in one call.
		Message msg = handler.obtainMessage(2054, "订单支付失败，请稍后再试!");
		handler.sendMessage(msg);
	}

	/**
	 * 设置支付參数
	 * 
	 * @param orderId
	 *            :订单号
	 * @param payPassword
	 *            :易付宝支付密码
	 * @param userId
	 *            :用户Id
	 * @param token
	 *            :用户标识token
	 * @param amount
	 *            :支付金额
	 */
	public void setParams(String orderId, String payPassword, String userId, String token, String amount) {
		this.orderId = orderId;
		this.payPassword = payPassword;
		this.userId = userId;
		this.token = token;
		this.amount = amount;
	}

	@Override
	public void onSuccess(Map data) {

		String errorCode = ((JsonValue) data.get("errorCode")).getString();
		Message msg = handler.obtainMessage();
		String error = null;
		if ("0000".endsWith(errorCode)) {
			msg.what = 2053;
		} else if ("300015".equals(errorCode)) {
			// Code "300015" is handled as success, with the same 2053 as "0000".
			msg.what = 2053;
		} else if ("300017".equals(errorCode)) {
			// passwordErrorTimes must hold an integer string, or Integer.valueOf throws
			// NumberFormatException. A count other than -1, 1, 2 or 3 matches no case, so error
			// stays null and 2055 goes out with a null obj.
			int countPwdError = Integer.valueOf(((JsonValue) data.get("passwordErrorTimes")).getString());
			switch (countPwdError) {
			case -1:
				error = "易付宝支付密码验证失败";
				break;
			case 1:// 校验密码失败：1
				error = "您的易付宝密码已经输错1次,请重新输入,输错3次后您的易付宝账户将被冻结24小时";
				break;
			case 2:// 校验密码失败：2
				error = "您的易付宝密码已经输错2次,请重新输入,输错3次后您的易付宝账户将被冻结24小时";
				break;
			case 3:// 校验密码失败：3

				error = "您的易付宝密码已经输错3次,请24小时后再重试";
				break;
			}
			msg.obj = error;
			msg.what = 2055;
		} else if ("300006".equals(errorCode)) {
			error = "交易订单不存在!";
			msg.obj = error;
			msg.what = 2056;
		} else if ("300013".equals(errorCode)) {
			error = "下架商品不可支付!";
			msg.obj = error;
			msg.what = 2057;
		} else if ("300018".equals(errorCode)) {
			error = "商品库存不足，无法满足订单需求!";
			msg.obj = error;
			msg.what = 2057;
		} else if ("300019".equals(errorCode)) {
			error = "对不起，您来晚了，团购已结束，请重新选择!";
			msg.obj = error;
			msg.what = 2057;
		} else if ("300008".equals(errorCode)) {
			error = "订单为非待支付状态!";
			msg.obj = error;
			msg.what = 2056;
		} else if ("300007".equals(errorCode)) {
			error = "订单总金额与易付宝支付金额不相等!";
			msg.obj = error;
			msg.what = 2054;
		} else if ("300016".equals(errorCode)) {
			error = "订单支付失败，请稍后再试!";
			msg.obj = error;
			msg.what = 2054;
		} else {
			msg.obj = "订单支付失败，请稍后再试!";
			msg.what = 2054;
		}
		handler.sendMessage(msg);

	}

}
