/*
 * Requests the user's address list and handles the reply in two stages. onSuccess stores the
 * response's errorCode and posts an AddressParseTask to the handler to build the list. Two seconds
 * later, an ErrorCodeCheckTask on a shared daemon timer reads that stored code and sends the
 * handler a result message. onError instead sends message 539 carrying the error text.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.AppAddressViewRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.CustomerAddressSection;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerListHolder;

import java.util.Map;
import java.util.Timer;

public class AddressLoadCallback implements ResponseCallback {

	public boolean needLogin = false;

	Handler handler;

	PassengerListHolder detailView;

	String errorCode;

	private HttpRequester requestListener;

	/**
	 * One daemon Timer is shared by every instance, so the delayed checks of all loads run one
	 * after another on a single background thread that does not keep the process alive.
	 */
	private static final Timer CHECK_TIMER = new Timer(true);

	public AddressLoadCallback(Handler h, CustomerAddressSection csd,
			Context context) {
		requestListener = new CallbackAdapter(this);
		handler = h;
		// With needLogin set, an empty errorCode leads ErrorCodeCheckTask to send 538 rather than
		// 536.
		needLogin=true;
	}

	public AddressLoadCallback(Handler h, PassengerListHolder hd,
			Context context) {
		requestListener = new CallbackAdapter(this);
		handler = h;
		detailView = hd;
	}

	public void requestAddresses() {

		AppAddressViewRequest appAddressViewRequest = new AppAddressViewRequest(
				requestListener);

		appAddressViewRequest.execute();

	}

	@Override
	public void onError(int i, String error) {
		Message netFailedMsg = new Message();
		netFailedMsg.what = 539;
		netFailedMsg.obj = error;
		handler.sendMessage(netFailedMsg);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public void onSuccess(Map resultMap) {
		JsonValue errorCodeObj = (JsonValue) resultMap.get("errorCode");
		// ErrorCodeCheckTask reads this field from the timer thread, so it is assigned before the
		// check is scheduled.
		errorCode = errorCodeObj.getString();

		handler.post(new AddressParseTask(this, resultMap));
		CHECK_TIMER.schedule(new ErrorCodeCheckTask(this), 2000);
	}

}
