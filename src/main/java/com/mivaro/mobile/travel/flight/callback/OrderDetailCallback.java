/*
 * Loads one order's details using the order id and channel stored by setParams, then hands each
 * part of the reply to FlightOrderDetailActivity. The parts are segments, total amount, flight
 * info, order map, tickets, travellers and address. Message 557 follows once the parts are handed
 * over. When every list and map is absent and the total is "0", it sends 558 instead, as a network
 * error also does.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.OrderInfoRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderDetailActivity;

import java.util.List;
import java.util.Map;

public class OrderDetailCallback implements ResponseCallback {

	private final Handler handler;

	private final FlightOrderDetailActivity activity;

	private final HttpRequester listener;

	private List airlineViews;

	private String orderId;

	private String channel;

	private String totalAmount;

	private Map airInfo;

	private Map orderInfo;

	private List airTickets;

	private List travellers;

	private Map addressInfo;

	public OrderDetailCallback(FlightOrderDetailActivity me, Handler hlr) {
		this.handler = hlr;
		this.activity = me;
		listener = new CallbackAdapter(this);
	}

	public void requestOrderDetail() {

		OrderInfoRequest request = new OrderInfoRequest(listener);

		request.setUserAndOrder(this.orderId, this.channel);

		request.execute();
	}

	@Override
	public void onError(int i, String string) {
		handler.sendEmptyMessage(558);

	}

	public void setParams(String orderId, String channel) {
		this.orderId = orderId;
		this.channel = channel;
	}

	@Override
	public void onSuccess(Map resultMap) {

		// The keys airlineViewInfoBeans, totalamount, airinfo, ordersViewInfoBean, airticket and
		// travellerInfos must all be in the reply, because each value is dereferenced without a
		// null check; only the getList or getMap result may be null.
		airlineViews = ((JsonValue) resultMap.get("airlineViewInfoBeans"))
				.getList();

		totalAmount = ((JsonValue) resultMap.get("totalamount")).getString();
		airInfo = ((JsonValue) resultMap.get("airinfo")).getMap();
		orderInfo = ((JsonValue) resultMap.get("ordersViewInfoBean")).getMap();
		airTickets = ((JsonValue) resultMap.get("airticket")).getList();
		travellers = ((JsonValue) resultMap.get("travellerInfos")).getList();

		// addressInfo alone is optional: a missing key throws inside the try and is swallowed,
		// leaving addressInfo at its previous value, which is null on the first call.
		try {
			final JsonValue addrJv = ((JsonValue) resultMap.get("addressInfo"));
			addressInfo = addrJv.getMap();
		} catch (Exception e) {
		}

		// Example: with all lists and maps null and totalamount "0", the handler gets 558. The
		// same reply with a non-null airinfo sets only the flight info and sends 557. addressInfo
		// is not part of this test, so a reply carrying only an address still sends 558.
		if ((airlineViews == null) && ("0".equals(totalAmount)) && (airInfo == null)
				&& (orderInfo == null) && (airTickets == null)
				&& (travellers == null)) {
			handler.sendEmptyMessage(558);
		} else {
			if (airlineViews != null) {
				activity.setSegments(airlineViews);
			}
			// A total of "0" is treated as having no amount and is not passed on.
			if (!"0".equals(totalAmount)) {
				activity.setSourceFrom(totalAmount);
			}
			if (airInfo != null) {
				activity.setFlightInfoMap(airInfo);
			}
			if (orderInfo != null) {
				activity.setOrderMap(orderInfo);
			}
			if (airTickets != null) {
				activity.setTravellerList(airTickets);
			}
			if (travellers != null) {
				activity.setRelatedList(travellers);
			}
			if (addressInfo != null) {
				activity.setAddressMap(addressInfo);
			}

			handler.sendEmptyMessage(557);
		}

	}
}
