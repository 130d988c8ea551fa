/*
 * Fetches the detail record for one hotel and date range and reports the outcome to a UI handler.
 * The constructor fixes the hotel id and dates and wraps this object in a CallbackAdapter, so the
 * request built in requestHotelInfo answers through onSuccess or onError here. On success the
 * hotelInfo value is pushed into the detail activity before message 261 is sent.
 */
package com.mivaro.mobile.travel.hotel.detail;

import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.hotel.HotelDetailRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.hotelflight.hotel.HotelDetailActivity;

import java.util.Map;

public class HotelInfoLoader implements ResponseCallback {
    private Handler handler;
    private HttpRequester client;
    private HotelDetailActivity activity;
    private String hotelId;
    private String checkInDate;
    private String checkOutDate;

    public HotelInfoLoader(HotelDetailActivity activity, Handler handler, String hotelId, String checkInDate, String checkOutDate) {
        this.activity = activity;
        this.handler = handler;
        // Passing this makes the loader its own response callback for every request it starts.
        this.client = new CallbackAdapter(this);
        this.hotelId = hotelId;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public void requestHotelInfo() {
        HotelDetailRequest req = new HotelDetailRequest(client, hotelId, checkInDate, checkOutDate);
        req.execute();
    }

    @Override
    public void onError(int arg0, String arg1) {
        // The error code and text are dropped; the handler only learns that loading failed.
        this.handler.sendEmptyMessage(262);
    }

    @Override
    public void onSuccess(Map<String, JsonValue> rsp) {
        JsonValue hotelData = rsp.get("hotelInfo");
        // A reply without a hotelInfo key is treated like a network error and also sends 262.
        if (hotelData != null) {
            activity.setHotelInfo(hotelData);
            this.handler.sendEmptyMessage(261);
        } else {
            this.handler.sendEmptyMessage(262);
        }
    }
}
