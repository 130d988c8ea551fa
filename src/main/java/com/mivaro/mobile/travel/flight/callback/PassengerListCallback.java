/*
 * Loads a traveller list for the id set through setTravellerId and passes it to the list activity.
 * A non-empty "travellerInfo" list is handed to setPassengers, followed by 525. An absent key, a
 * null list or an empty list all send 526, so the handler cannot tell "none found" from "no data".
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.ViewTravellerRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerListActivity;

import java.util.List;
import java.util.Map;

/**
 * 获取乘机人信息
 */
public class PassengerListCallback implements ResponseCallback {
    private PassengerListActivity activity;
    private HttpRequester listener;
    private Handler handler;
    /**
     * Null until setTravellerId is called; it is passed unchanged to setUserId, with "" as the
     * second argument.
     */
    private String travellerId;

    /**
     * 构造函数
     *
     * @param passengerActivity PassengerListActivity
     * @param flightHandler     Handler
     */
    public PassengerListCallback(PassengerListActivity passengerActivity,
                                 Handler flightHandler) {
        activity = passengerActivity;
        handler = flightHandler;
    }

    /**
     * 获取乘机人信息
     */
    public void loadTravellers() {
        // A fresh adapter is created for each load.
        listener = new CallbackAdapter(this);
        ViewTravellerRequest request = new ViewTravellerRequest(listener);
        request.setUserId(travellerId, "");
        request.execute();
    }

    @Override
    public void onError(int i, String obj) {
        Message m = new Message();
        m.obj = obj;
        // Failure text travels in obj under 527, the list screen's query-failure code.
        m.what = 527;
        handler.sendMessage(m);
    }

    public void setTravellerId(String travellerId) {
        this.travellerId = travellerId;
    }

    @Override
    public void onSuccess(Map map) {

        if (map.containsKey("travellerInfo")
                && ((JsonValue) map.get("travellerInfo")).getList() != null) {
            List passengers = ((JsonValue) map.get("travellerInfo")).getList();

            // Example: zero entries send 526 without touching the activity, while three entries
            // are stored first and then 525 is sent.
            if (passengers.size() == 0) {
                handler.sendEmptyMessage(526);
            } else if (passengers.size() > 0) {
                activity.setPassengers(passengers);
                handler.sendEmptyMessage(525);
            }
        } else {
            handler.sendEmptyMessage(526);
        }
    }
}
