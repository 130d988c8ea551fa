/*
 * Loads district and commerce landmark lists for a city and hands them to the location activity.
 * requestLocations sends the request, and the reply comes back through the CallbackAdapter to
 * onSuccess or onError on this same object. onSuccess sets both lists on the activity before
 * sending 256, or sends 257 when neither key is present.
 */
package com.mivaro.mobile.travel.hotel.detail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.hotel.LandmarkRequest;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelLocationActivity;

import java.util.List;
import java.util.Map;

public class HotelLocationLoader implements ResponseCallback, CompletionCallback {
    private Handler handler;
    private HttpRequester client;
    private HotelLocationActivity activity;

    public HotelLocationLoader(HotelLocationActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.client = new CallbackAdapter(this);
    }

    @Override
    public void onError(int arg0, String arg1) {
        // Unlike the other outcomes, an error carries the server's text in msg.obj for the handler
        // to use.
        Message msg = new Message();
        msg.what = 258;
        msg.obj = arg1;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JsonValue> rsp) {
        List<Map<String, JsonValue>> governmentList = null;
        List<Map<String, JsonValue>> commerceList = null;
        // Either key alone counts as success, and the missing one is passed to the activity as
        // null. For example, a reply with only commerceList sets a null government list and a
        // filled commerce list, then sends 256.
        if (rsp.containsKey("districtList") || rsp.containsKey("commerceList")) {
            if (rsp.containsKey("districtList")) {
                governmentList = rsp.get("districtList").getList();
            }
            if (rsp.containsKey("commerceList")) {
                commerceList = rsp.get("commerceList").getList();
            }
        } else {
            this.handler.sendEmptyMessage(257);
            return;
        }
        this.activity.setGovernmentList(governmentList);
        this.activity.setCommerceList(commerceList);
        this.handler.sendEmptyMessage(256);
    }

    public void requestLocations(String... params) {
        LandmarkRequest request = new LandmarkRequest(client);
        // Only the first argument is used, so params[0] must exist; a call with no arguments
        // throws ArrayIndexOutOfBoundsException before any request is made.
        request.setCityName(params[0]);
        request.execute();
    }
}
