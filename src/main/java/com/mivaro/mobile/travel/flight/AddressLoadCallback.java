/*
 * Loads an address list through AddressRequest and reports the outcome to a Handler in two stages.
 * On success the response's returnCode is stored in a field, a ParseAddressTask is posted to the
 * handler to rewrite the list into the FlightSelectionHolder, and a one-shot Timer runs
 * ResultCheckTask 2000 ms later to turn the stored code into message 537, 538 or 536. A request
 * error sends 536 at once.
 */
package com.mivaro.mobile.travel.flight;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.flight2.AddressRequest;
import com.mivaro.mobile.travel.ui.hotelflight.intelnaflight.FlightSelectionHolder;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddressLoadCallback implements ResponseCallback{
    private HttpRequester requester;
    Handler handler;
    FlightSelectionHolder flightHolder;
    public boolean needLogin = false;
    String returnCode;

    public AddressLoadCallback(Handler handler, FlightSelectionHolder activity,Context context) {
        requester = new CallbackAdapter(this);
        this.handler = (handler);
        flightHolder = activity;
        // Set true for every instance, so an empty returnCode later maps to 538 in ResultCheckTask
        // rather than 536.
        needLogin = true;
    }

    public void request() {
        AddressRequest request = new AddressRequest(requester);
        request.execute();
    }

    @Override
    public void onError(int errorType, String errorMessage) {
        handler.sendEmptyMessage(536);
    }

    @Override
    public void onSuccess(final Map data) {
        returnCode = ((JsonValue) data.get("returnCode")).asString();
        handler.post(new ParseAddressTask(this, data));
        final Timer timer = new Timer();
        final ResultCheckTask ResultCheckTask = new ResultCheckTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    ResultCheckTask.run();
                } finally {
                    // Cancelling after the single run ends the Timer's background thread.
                    timer.cancel();
                }
            }
        }, 2000);
    }

}
