/*
 * Requests the refund rule for a flight from six query values and sends the reply's refund text to
 * the handler as message 0. If the reply has no refund key, it sends an empty string instead. A
 * network error sends message 1 with no text.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.RuleInfoRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;

import java.util.Map;

public class RefundRuleCallback implements ResponseCallback {

	public Context context;

	public FlightRuleNewActivity ruleActivity;

	private Handler handler;

	private HttpRequester listener;

	public RefundRuleCallback(FlightRuleNewActivity hdv, Context c, Handler hl) {
		this.context = c;

		this.ruleActivity = hdv;
		listener = new CallbackAdapter(this);
		handler = hl;

	}

	@Override
	public void onError(int i, String err) {

		handler.sendEmptyMessage(1);

	}

	public void submitRefundRule(String flightNo, String startDate,
			String flightDate, String scrc, String destc, String priceduCode) {

		RuleInfoRequest refundRuleRequest = new RuleInfoRequest(listener);

		// The six arguments pass through in the same order the method receives them.
		refundRuleRequest.setRuleInfo(flightNo, startDate, flightDate, scrc,
				destc, priceduCode);

		refundRuleRequest.execute();

	}

	@Override
	public void onSuccess(Map resultMap) {
		Message msg = handler.obtainMessage();

		// Setting obj to "" first means the receiver gets a String rather than null when the
		// refund key is missing.
		msg.obj = "";

		if (resultMap.containsKey("refund")) {
			String res = ((JsonValue) resultMap.get("refund")).getString();
			msg.obj = res;
		}
		msg.what = 0;
		handler.sendMessage(msg);
	}

}
