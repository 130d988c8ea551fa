/*
 * Submits an order with a parameter map set beforehand and maps the reply's returnKey to handler
 * codes. A request failure sends 24. For key "1", the optional returnMessage goes out under 111.
 * Keys "2" and "3" store the orders id on the activity, and key "3" also stores total and coupon
 * amounts. Each then picks its code from insuranceFlag. Keys "4" to "6" map straight to single
 * codes.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.OrderSubmitRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderFormActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 */
public class FlightOrderFormCallback implements ResponseCallback {
    private final FlightOrderFormActivity activity;
    /**
     * Null until setParams is called, so setParams should precede submitOrder.
     */
    private HashMap params;
    private final Handler handler;
    private final HttpRequester listener;

    public FlightOrderFormCallback(FlightOrderFormActivity activity,
                                   Handler flightHandler) {
        handler = flightHandler;
        this.activity = activity;
        listener = new CallbackAdapter(this);
    }

    public void submitOrder() {
        OrderSubmitRequest request = new OrderSubmitRequest(listener);
        request.setParams(params);
        request.execute();
    }

    @Override
    public void onError(int i, String obj) {
        // The error text is dropped; the handler gets only the bare code.
        handler.sendEmptyMessage(24);
    }

    public void setParams(HashMap params) {
        this.params = params;
    }

    @Override
    public void onSuccess(Map map) {
        // A reply without "returnKey" throws a NullPointerException here. Any value outside "1" to
        // "6" sends no message at all.
        JsonValue json = (JsonValue) map.get("returnKey");
        String returnKey = json.getString();
        if ("1".equals(returnKey)) {
            json = (JsonValue) map.get("returnMessage");
            // The message text is optional and becomes null when the key is missing.
            String returnMessage = json == null ? null : json.getString();
            Message m = handler.obtainMessage();
            m.obj = returnMessage;
            m.what = 111;
            handler.sendMessage(m);
        } else if ("2".equals(returnKey)) {
            json = (JsonValue) map.get("insuranceFlag");
            String insuranceFlag = json.getString();
            json = (JsonValue) map.get("ordersId");
            int ordersId = json.getInt();
            // The id is stored before the message is sent, so the handler can read it.
            // insuranceFlag "1" gives 112; any other value gives 113.
            activity.setOrdersId(ordersId);
            if ("1".equals(insuranceFlag)) {
                handler.sendEmptyMessage(112);
            } else {
                handler.sendEmptyMessage(113);
            }
        } else if ("3".equals(returnKey)) {
            json = (JsonValue) map.get("insuranceFlag");
            String insuranceFlag = json.getString();
            json = (JsonValue) map.get("newCouponAmount");
            // newCouponAmount is optional and defaults to "", while totalAmount, insuranceFlag and
            // ordersId must be present. Example: flag "0" with no coupon key calls
            // setTravelInfo(total, ""), stores the id and sends 115.
            String newCouponAmount = "";
            if (json != null) {
                newCouponAmount = json.getString();
            }
            json = (JsonValue) map.get("totalAmount");
            String totalAmount = json.getString();
            activity.setTravelInfo(totalAmount, newCouponAmount);
            json = (JsonValue) map.get("ordersId");
            int ordersId = json.getInt();
            activity.setOrdersId(ordersId);
            if ("1".equals(insuranceFlag)) {
                handler.sendEmptyMessage(114);
            } else {
                handler.sendEmptyMessage(115);
            }
        } else if ("4".equals(returnKey)) {
            handler.sendEmptyMessage(116);
        } else if ("5".equals(returnKey)) {
            handler.sendEmptyMessage(117);
        } else if ("6".equals(returnKey)) {
            handler.sendEmptyMessage(120);
        }
    }
}
