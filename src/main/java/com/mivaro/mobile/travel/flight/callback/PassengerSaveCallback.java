/*
 * Sends the chosen travellers, trip type and order number through DeleteTravellerRequest and
 * reports the outcome to the list activity. setSelection stores the inputs, and saveSelection
 * sends them. Success with opResult "0" sends 533. Any other outcome, including request failure,
 * sets the activity's add-or-change flag and sends 534.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.DeleteTravellerRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 保存用户选择的出行人信息
 */
public class PassengerSaveCallback implements ResponseCallback {
    private PassengerListActivity activity;
    private HttpRequester listener;
    private Handler handler;
    private int tripType;
    private String orderNo;
    /**
     * These start as empty lists, so calling saveSelection before setSelection sends empty lists,
     * trip type 0 and a null order number.
     */
    private List passengers = new ArrayList();
    private List selectedPassengers = new ArrayList();

    public PassengerSaveCallback(PassengerListActivity activity,
                                 Handler flightHandler) {
        this.activity = activity;
        handler = flightHandler;
    }

    public void saveSelection() {
        listener = new CallbackAdapter(this);
        DeleteTravellerRequest request = new DeleteTravellerRequest(listener);
        // The lists are the same references given to setSelection, so changes the caller makes
        // before this call are included.
        request.setTravellers(tripType, passengers, selectedPassengers, orderNo);
        request.execute();
    }

    @Override
    public void onError(int i, String obj) {
        // Failure stores the text and sends 534, the code of a failed delete.
        activity.setAddOrChangeFlag("");
        Message m = new Message();
        m.what = 534;
        // The error text travels in obj, while the flag gets "".
        m.obj = obj;
        handler.sendMessage(m);
    }

    public void setSelection(int tripType, List passengers,
                             List selectedPassengers, String orderNo) {
        this.tripType = tripType;
        this.passengers = passengers;
        this.selectedPassengers = selectedPassengers;
        this.orderNo = orderNo;
    }

    @Override
    public void onSuccess(Map map) {

        if (map.containsKey("opResult")
                && ((JsonValue) map.get("opResult")).getString() != null) {
            JsonValue json = (JsonValue) map.get("opResult");
            // Only the exact string "0" counts as success.
            if ("0".equals(json.getString())) {
                handler.sendEmptyMessage(533);
            } else {
                json = (JsonValue) map.get("errorMsg");
                // The error message is optional; a missing key passes null to setAddOrChangeFlag
                // before 534.
                String failMsg = json == null ? null : json.getString();
                activity.setAddOrChangeFlag(failMsg);
                handler.sendEmptyMessage(534);
            }
        } else {
            // A missing or null opResult also sends 534, but with "" as the flag. Each success
            // path thus sends exactly one of 533 or 534.
            activity.setAddOrChangeFlag("");
            handler.sendEmptyMessage(534);
        }
    }
}
