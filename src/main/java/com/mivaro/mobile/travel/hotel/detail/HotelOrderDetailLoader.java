/*
 * Fetches one hotel order by id and number and copies its fields into an OrderModel supplied by
 * the caller. The model is shared with the caller: onSuccess writes into it in place and then
 * sends message 774. The handler therefore reads the filled model rather than a message payload.
 * Errors send 775 with the server text under the bundle key why.
 */
package com.mivaro.mobile.travel.hotel.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.hotel.HotelOrderDetailRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.hotelflight.model.OrderModel;

import java.util.List;
import java.util.Map;

public class HotelOrderDetailLoader implements ResponseCallback{
    private Handler handler;
    private HttpRequester client;
    //请求参数
    OrderModel model ;
    private String orderId;
    private String orderNo;

	public HotelOrderDetailLoader( Handler handler,OrderModel model,String orderId,String orderNo){
		this.handler = handler;
		this.client = new CallbackAdapter(this);
		this.model = model;
	    this.orderId = orderId;
	    this.orderNo = orderNo;
	}

	public void requestOrderDetail(){
		HotelOrderDetailRequest request = new HotelOrderDetailRequest(this.client,orderId,orderNo);
		request.execute();
	}

	@Override
	public void onError(int arg0, String arg1) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("why", arg1);
		msg.setData(data);
		msg.what = 775;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map<String, JsonValue> rsp) {
		// Each absent string field falls back to an empty string and each absent number to 0.
		// Present strings are trimmed.
		model.hotelName = rsp.containsKey("hotelName")?rsp.get("hotelName").getString().trim():"";
		model.star = rsp.containsKey("category")?rsp.get("category").getInt():0;
		model.hotelAddress = rsp.containsKey("hotelAddress")?rsp.get("hotelAddress").getString().trim():"";
		model.roomTypeName = rsp.containsKey("roomTypeName")?rsp.get("roomTypeName").getString().trim():"";
		model.checkInDate = rsp.containsKey("checkInDate")?rsp.get("checkInDate").getString().trim():"";
		model.checkOutDate = rsp.containsKey("checkOutDate")?rsp.get("checkOutDate").getString().trim():"";
		// roomAmount is tested by a null result from get rather than containsKey, so a key that
		// maps to null also falls back to 0.
		model.roomAmount = rsp.get("roomAmount")!=null?rsp.get("roomAmount").getInt():0;
		model.paymentTypeStr = rsp.containsKey("paymentTypeStr")?rsp.get("paymentTypeStr").getString().trim():"";//付款方式
		model.dailyAvgPrice = rsp.containsKey("dailyAvgPrice")?rsp.get("dailyAvgPrice").getInt():0;
		model.totalPrice = rsp.containsKey("totalPrice")?rsp.get("totalPrice").getInt():0;
		// A reply without guests gives a null list, and nameSize 0 then skips the loop.
		List<Map<String, JsonValue>> guests = rsp.containsKey("guests")?rsp.get("guests").getList():null;
		int nameSize = guests!=null?guests.size():0;
		// Names are appended to whatever model.guests already holds; a guests list of two entries
		// adds two trimmed names. Every entry needs a name key, or the getString call on the null
		// result throws.
		for(int i = 0;i < nameSize;i++ ){
			model.guests.add(guests.get(i).get("name").getString().trim());
		}
		model.arrivalEarlyTime = rsp.containsKey("arrivalEarlyTime")?rsp.get("arrivalEarlyTime").getString().trim():"";
		model.arrivalLateTime = rsp.containsKey("arrivalLateTime")?rsp.get("arrivalLateTime").getString().trim():"";
		Map<String, JsonValue> contacter = rsp.containsKey("contacter")?rsp.get("contacter").getMap():null;
		// A missing contacter object and a missing name or mobile inside it both yield an empty
		// string.
		model.linkerName = contacter!=null&&contacter.containsKey("name")?contacter.get("name").getString().trim():"";
		model.linkerMobile = contacter!=null&&contacter.containsKey("mobile")?contacter.get("mobile").getString().trim():"";
		handler.sendEmptyMessage(774);
	}
}
