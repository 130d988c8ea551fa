/*
 * Submits a payment with the account, amount, order id and token stored by setParams, which must
 * run first, and turns the reply into a handler message. isSucc "1" sends 100. "2" sends 400
 * through 900 for status "1" through "6", or 200 when status is absent. "3" records the password
 * error count on the holder and the activity and sends 300. A network error sends 1000.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.PayByEppRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightYFBBalanceHolder;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightYFBPaymentActivity;

import java.util.Map;

public class PaymentCallback implements ResponseCallback {

	public PaymentCallback(FlightYFBPaymentActivity a, Handler lh,
			FlightYFBBalanceHolder vh) {
		handler = lh;
		activity = a;
		payView = vh;

	}

	private String payAccount;

	private String payAmount;

	private String orderId;

	private String payToken;

	private Handler handler;

	private HttpRequester listener;

	private FlightYFBPaymentActivity activity;

	private FlightYFBBalanceHolder payView;

	public void requestPayment() {
		// The adapter is created on each request rather than in the constructor, so listener stays
		// null until requestPayment runs.
		listener=new CallbackAdapter(this);
		PayByEppRequest payByEppRequest = new PayByEppRequest(listener);
		payByEppRequest
				.setPayment(payAccount, payAmount, orderId, payToken);
		payByEppRequest.execute();
	}

	@Override
	public void onError(int i, String string) {
		handler.sendEmptyMessage(1000);

	}

	public void setParams(String account, String amount, String oid, String pt) {
		this.payAccount = account;
		this.payAmount = amount;
		this.orderId = oid;
		this.payToken = pt;
	}

	@Override
	public void onSuccess(Map resultMap) {
		final String isSuccess = ((JsonValue) resultMap.get("isSucc")).getString();

		// isSucc values other than "1", "2" or "3" send no message.
		if ("1".equals(isSuccess)) {
			handler.sendEmptyMessage(100);
		} else if ("2".equals(isSuccess)) {
			// A status outside "1" through "6" sends no message at all.
			if (resultMap.get("status") != null) {
				final String status = ((JsonValue) resultMap.get("status"))
						.getString();
				if ("1".equals(status)) {
					handler.sendEmptyMessage(400);
				} else if ("2".equals(status)) {
					handler.sendEmptyMessage(500);
				} else if ("3".equals(status)) {
					handler.sendEmptyMessage(600);
				} else if ("4".equals(status)) {
					handler.sendEmptyMessage(700);
				} else if ("5".equals(status)) {
					handler.sendEmptyMessage(800);
				} else if ("6".equals(status)) {
					handler.sendEmptyMessage(900);
				}
			} else {
				handler.sendEmptyMessage(200);
			}
		} else if ("3".equals(isSuccess)) {
			// The getInt result is turned into a string, so a count of 2 becomes "2" and selects
			// the second note below.
			final String passwordErrorTimes = String
					.valueOf(((JsonValue) resultMap.get("passwordErrorTimes"))
							.getInt());
			if ("1".equals(passwordErrorTimes)) {
				// Notes exist only for counts 1, 2 and 3. Any other count leaves balanceNote
				// unchanged but still calls setVerifyCode and sends 300.
				payView.balanceNote = "您的易付宝密码已经输错1次请重新输入，输错3次后您的易付宝账户将被冻结24小时！";
			} else if ("2".equals(passwordErrorTimes)) {
				payView.balanceNote = "您的易付宝密码已经输错2次请重新输入，输错3次后您的易付宝账户将被冻结24小时！";
			} else if ("3".equals(passwordErrorTimes)) {
				payView.balanceNote = "易付宝密码已经输错3次，您的易付宝账户将被冻结24小时！";
			}
			activity.setVerifyCode(passwordErrorTimes);
			handler.sendEmptyMessage(300);
		}

	}

}
