/*
 * Runs a single flight search with the query stored by setQuery and reports to a Handler:
 * returnCode "0" sends 2305 with the flightInfoList in obj, any other code sends a message with
 * what 0 and no obj, and a request error sends 2307.
 */
package com.mivaro.mobile.travel.flight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.SingleFlightRequest;

import java.util.ArrayList;
import java.util.Map;

public class FlightListCallback implements ResponseCallback {

	private Handler handler;
	//出发城市
	private String departureCity;
	//到达城市
	private String arrivalCity;
	//出发日期
	private String departureDate;
	//舱位类型
	private String seatClass;
	private ArrayList flightInfoList;

	public FlightListCallback(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Call setQuery first; otherwise all four parameters go out as null.
	 */
	public void search() {
		SingleFlightRequest request = new SingleFlightRequest(new CallbackAdapter(
				this));
		request.setParams(departureCity,arrivalCity,departureDate,seatClass);
		request.execute();
	}

	@Override
	public void onError(int errorType, String errorMessage) {
		handler.sendEmptyMessage(2307);
	}

	public void setQuery(String departureCity,String arrivalCity,String departureDate,String seatClass) {
		this.departureCity = departureCity;
		this.arrivalCity = arrivalCity;
		this.departureDate = departureDate;
		this.seatClass = seatClass;
	}

	@Override
	public void onSuccess(final Map data) {
		String returnCode = ((JsonValue) data.get("returnCode")).asString();
		Message message = handler.obtainMessage();
		if (returnCode.equals("0")) {
			// The list is also kept in flightInfoList, replaced on each successful search.
			flightInfoList = (ArrayList) ((JsonValue) data.get("flightInfoList")).asList();
			message.obj = flightInfoList;
			message.what = 2305;
		}
		handler.sendMessage(message);
	}
}
