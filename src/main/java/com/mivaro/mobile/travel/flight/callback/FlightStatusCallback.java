/*
 * Queries the status of one flight using the number, date and cabin code stored by setQueryParams,
 * which must run before requestFlightStatus. The reply's statusCode picks the message: "1" sends
 * 512 with the flightInfo map, "2" sends 513, and "3" or "4" sends 562 with the errorMsg text. Any
 * other code sends nothing. A network error sends 514.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.FlightInfoRequest;

import java.util.Map;

public class FlightStatusCallback implements ResponseCallback {

	private Map flightInfo;
	private String flightNo;
	private String flightDate;
	private String cabinCode;
	private Handler handler;

	public FlightStatusCallback(Handler hl) {
		this.handler = hl;
	}

	public void requestFlightStatus() {

		// A new adapter is built for each request instead of being kept in a field.
		CallbackAdapter presenter = new CallbackAdapter(this);

		FlightInfoRequest flightInfoRequest = new FlightInfoRequest(presenter);

		flightInfoRequest.setFlight(flightNo, flightDate, cabinCode);
		flightInfoRequest.execute();
	}

	@Override
	public void onError(int arg0, String error) {
		handler.sendEmptyMessage(514);
	}

	public void setQueryParams(String no, String date, String cabinCode) {
		this.flightNo = no;
		this.flightDate = date;
		this.cabinCode = cabinCode;
	}

	@Override
	public void onSuccess(Map resultMap) {

		final JsonValue statusCodeJV = (JsonValue) resultMap.get("statusCode");

		String statusCode = statusCodeJV.getString();

		// obtainMessage binds the message to this handler; it is sent only in the matched branches
		// below.
		Message msg = handler.obtainMessage();
		// A reply without statusCode throws at the getString call above, before any branch runs.
		if (statusCode.equals("1")) {
			final JsonValue flightInforJV = (JsonValue) resultMap
					.get("flightInfo");
			this.flightInfo = flightInforJV.getMap();

			msg.obj = flightInfo;
			msg.what = 512;
			handler.sendMessage(msg);
		} else if (statusCode.equals("2")) {
			msg.what = 513;
			handler.sendMessage(msg);
		} else if (statusCode.equals("4")
				|| statusCode
						.equals("3"))
		{
			final JsonValue errorMsgJV = (JsonValue) resultMap.get("errorMsg");
			msg.obj = errorMsgJV.getString();
			msg.what = 562;
			handler.sendMessage(msg);
		}
	}
}
