/*
 * Adds or changes a traveller record through ModifyTravellerRequest and reports the result
 * according to the mode given at construction. Request failures forward their text under 532. On
 * success, opResult "0" sends 528 for add or 529 for change. Any other result first hands a
 * message string to the activity, then sends 530 for add or 531 for change. Replies without a
 * usable opResult send nothing.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.CompletionCallback;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.ModifyTravellerRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.PassengerAddOrChangeActivity;

import java.util.Map;

/**
 * 添加或修改乘机人
 */
public class PassengerAddOrChangeCallback implements ResponseCallback,
        CompletionCallback {
    private PassengerAddOrChangeActivity activity;
    private HttpRequester listener;
    private Handler handler;
    /**
     * Only "add" and "change" lead to a message; any other mode makes onSuccess send nothing.
     */
    private String mode;

    public PassengerAddOrChangeCallback(PassengerAddOrChangeActivity activity, Handler handler, String mode) {
        this.activity = activity;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onError(int i, String obj) {
        Message m = new Message();
        m.obj = obj;
        m.what = 532;
        handler.sendMessage(m);
    }

    @Override
    public void onSuccess(Map map) {

        // A missing key or a null string for opResult ends the method silently, so the handler
        // then receives no message.
        if (map.containsKey("opResult")) {
            JsonValue json = (JsonValue) map.get("opResult");
            if (json.getString() != null) {
                String opResult = json.getString();
                if ("0".equals(opResult)) {
                    if ("add".equals(mode)) {
                        handler.sendEmptyMessage(528);
                    } else if ("change".equals(mode)) {
                        handler.sendEmptyMessage(529);
                    }
                } else if ("1".equals(opResult)) {
                    // Result "1" prefers "msg", falls back to "errorMsg", and stays null when
                    // neither is present.
                    String warningMsg = null;
                    if (map.get("msg") != null) {
                        json = (JsonValue) map.get("msg");
                        warningMsg = json.getString();
                    } else if (map.get("errorMsg") != null) {
                        json = (JsonValue) map.get("errorMsg");
                        warningMsg = json.getString();
                    }

                    if ("add".equals(mode)) {
                        // The pending value is set before the message so the handler can read it
                        // when it reacts.
                        activity.setPendingValue(warningMsg);
                        handler.sendEmptyMessage(530);
                    } else if ("change".equals(mode)) {
                        activity.setPendingValue(warningMsg);
                        handler.sendEmptyMessage(531);
                    }

                } else {
                    // Any other result reads only "errorMsg" and defaults to "". It shares codes
                    // 530/531 with result "1", so only the pending text tells them apart.
                    String failMsg = "";
                    if (map.get("errorMsg") != null) {
                        json = (JsonValue) map.get("errorMsg");
                        failMsg = json.getString();
                    }

                    if ("add".equals(mode)) {
                        activity.setPendingValue(failMsg);
                        handler.sendEmptyMessage(530);
                    } else if ("change".equals(mode)) {
                        activity.setPendingValue(failMsg);
                        handler.sendEmptyMessage(531);
                    }
                }
            }
        }
    }

    public void submitPassenger(String... params) {
        // A fresh adapter is created for each submission.
        listener = new CallbackAdapter(this);
        ModifyTravellerRequest request = new ModifyTravellerRequest(listener);
        // At least nine values are required; fewer throw ArrayIndexOutOfBoundsException before the
        // request is built, and extra values are ignored.
        request.setTraveller(params[0], params[1], params[2], params[3],
                params[4], params[5], params[6], params[7], params[8]);
        request.execute();
    }
}
