/*
 * Checks the price of the tickets stored by setTickets with FlightCheckRequest and reports to a
 * Handler: returnCode "0" sends 2314, any other code a bare message with what 0, and a request
 * error 2316.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.model.intelnaFlight.IFlightTicketBean;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.FlightCheckRequest;

import java.util.Map;

public class TicketPriceCallback implements ResponseCallback {

	private Handler handler;
	//始发机票对象
	private IFlightTicketBean departTicket;
	//到达机票对象
	private IFlightTicketBean returnTicket;
	//是否是单程
	private boolean isOneWay = false;

	public TicketPriceCallback(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Call setTickets first; by default both tickets are null and isOneWay is false.
	 */
	public void queryPrice() {
		FlightCheckRequest request = new FlightCheckRequest(new CallbackAdapter(this));
		request.setTickets(departTicket, returnTicket, isOneWay);
		request.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		handler.sendEmptyMessage(2316);
	}

	public void setTickets(IFlightTicketBean departTicket,IFlightTicketBean returnTicket,boolean isOneWay) {
		this.departTicket = departTicket;
		this.returnTicket = returnTicket;
		this.isOneWay = isOneWay;
	}

	@Override
	public void onSuccess(final Map data) {
		String returnCode = ((JsonValue) data.get("returnCode")).asString();
		Message message = handler.obtainMessage();
		if (returnCode.equals("0")) {
			// Only a round trip puts sysAirPrice into obj; a one-way check sends 2314 with obj
			// null, so the handler must tell the two apart by its own state.
			if(!isOneWay){
				message.obj = ((JsonValue) data.get("sysAirPrice")).asObject();
				message.what = 2314;
			}else {
				message.what = 2314;
			}
		}
		handler.sendMessage(message);
	}

}
