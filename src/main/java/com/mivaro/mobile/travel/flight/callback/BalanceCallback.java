/*
 * Requests an account balance for a user id and, on success, stores the balance in both this
 * callback and the FlightYFBBalanceHolder, with an empty value defaulting to "0.00". It then posts
 * a BalanceTextUpdater to render the balance and sends message 101 when errorCode is empty, or 201
 * otherwise. onError also sends 201.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.BalanceViewRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightYFBBalanceHolder;

import java.util.Map;

public class BalanceCallback implements ResponseCallback {

	Context context;

	FlightYFBBalanceHolder balanceView;

	private Handler handler;

	private HttpRequester listener;

	/**
	 * BalanceTextUpdater reads this field on the handler's thread after onSuccess has set it.
	 */
	String balance;

	private String errorCode;

	public BalanceCallback(Handler hr, FlightYFBBalanceHolder vh, Context ct) {

		listener = new CallbackAdapter(this);
		handler = hr;
		balanceView = vh;
		context = ct;

	}

	@Override
	public void onError(int i, String err) {
		handler.sendEmptyMessage(201);
	}

	public void requestBalance(String userId) {

		BalanceViewRequest balanceViewRequest = new BalanceViewRequest(listener);
		balanceViewRequest.setUserId(userId);
		balanceViewRequest.execute();

	}

	@Override
	public void onSuccess(Map resultMap) {

		final JsonValue balanceObj = (JsonValue) resultMap.get("balance");
		final JsonValue errorCodeObj = (JsonValue) resultMap.get("errorCode");
		this.balance = balanceObj.getString();
		this.errorCode = errorCodeObj.getString();

		// Both copies are set, so the holder's text and the formatted display agree; for example,
		// "" becomes "0.00" in each.
		if ("".equals(balance)) {
			balanceView.balanceText = "0.00";
			this.balance = "0.00";
		} else {
			balanceView.balanceText = this.balance;
		}

		// The updater is posted before the status message is sent, so on the handler's queue the
		// text update runs first.
		handler.post(new BalanceTextUpdater(this));

		if ("".equals(errorCode)) {
			handler.sendEmptyMessage(101);
		} else {
			handler.sendEmptyMessage(201);
		}
	}
}
