/*
 * Requests the details of one rule and passes the reply's changeDate, refund, change and upgrate
 * texts to FlightRuleActivity.setRuleData, then sends message 516. A reply with none of those four
 * keys sends 517 without touching the activity. A network error sends 518 with the error text.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.RuleDetailRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleActivity;

import java.util.Map;

public class FlightRuleCallback implements ResponseCallback, CompletionCallback {

	public FlightRuleCallback(FlightRuleActivity f, Handler hl) {

		ruleActivity = f;
		listener = new CallbackAdapter(this);
		handler = hl;

	}

	private FlightRuleActivity ruleActivity;

	private Handler handler;

	private HttpRequester listener;

	@Override
	public void onError(int i, String err) {
		Message netFailedMsg = new Message();
		netFailedMsg.what = 518;
		netFailedMsg.obj = err;
		handler.sendMessage(netFailedMsg);
	}

	@Override
	public void onSuccess(Map resultMap) {
		// Each text defaults to empty, so a reply holding only some keys passes "" for the others;
		// for example, a reply with only "refund" gives setRuleData("", refund, "", "").
		String changedata = "";
		String refund = "";
		String change = "";
		String upgrate = "";

		if (resultMap.containsKey("changeDate")
				|| resultMap.containsKey("upgrate")
				|| resultMap.containsKey("change")
				|| resultMap.containsKey("refund")) {

			if (resultMap.containsKey("changeDate")) {
				changedata = ((JsonValue) resultMap.get("changeDate")).getString();
			}
			if (resultMap.containsKey("refund")) {
				refund = ((JsonValue) resultMap.get("refund")).getString();
			}
			if (resultMap.containsKey("change")) {
				change = ((JsonValue) resultMap.get("change")).getString();
			}
			if (resultMap.containsKey("upgrate")) {
				upgrate = ((JsonValue) resultMap.get("upgrate")).getString();
			}

			// setRuleData is called directly inside onSuccess, before 516 is sent, so the activity
			// already holds the data when the handler sees 516.
			ruleActivity.setRuleData(changedata, refund, change, upgrate);
			handler.sendEmptyMessage(516);

		} else {
			handler.sendEmptyMessage(517);
		}
	}

	/**
	 * Only the first argument is sent; calling this with none throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void submit(String... reqparam) {

		RuleDetailRequest ruleDetailRequest = new RuleDetailRequest(listener);

		ruleDetailRequest.setRule(reqparam[0]);

		ruleDetailRequest.execute();

	}

}
