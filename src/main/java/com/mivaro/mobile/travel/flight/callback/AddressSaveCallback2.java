/*
 * Sends an address update built from an Intent's extras and turns the reply into handler messages.
 * A failed request forwards its text under 547. A successful reply first stores its errorCode,
 * then posts a FillAddressTask to the handler to copy the returned fields into the shared address
 * form. Two seconds later a one-shot timer runs AddressCheckTask, which reads that stored
 * errorCode. The handler, errorCode and form fields are package-visible because those helper tasks
 * read them.
 */
package com.mivaro.mobile.travel.flight.callback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.account3.AddressUpdateRequest;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightAddressForm;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddressSaveCallback2 implements ResponseCallback {
    Handler handler;
    /**
     * Null until the first onSuccess, and AddressCheckTask reads it only after the 2000 ms delay.
     */
    String errorCode;
    FlightAddressForm addressForm;
    /**
     * Built in a field initializer, so the adapter already holds this callback when the
     * constructor body runs.
     */
    private HttpRequester listener = new CallbackAdapter(this);

    public AddressSaveCallback2(Handler handler, FlightAddressForm addressForm) {
        this.handler = handler;
        this.addressForm = addressForm;
    }

    @Override
    public void onError(int i, String s) {
        Message m = new Message();
        m.what = 547;
        m.obj = s;
        handler.sendMessage(m);
    }

    public void submitAddress(Intent intent) {
        // The Intent must carry extras; any absent key reaches setAddress as null.
        Bundle bundle = intent.getExtras();

        AddressUpdateRequest request = new AddressUpdateRequest(listener);
        request.setAddress(bundle.getString("addressId"),
                bundle.getString("state"), bundle.getString("city"),
                bundle.getString("addressField1"),
                bundle.getString("addressField2"),
                bundle.getString("address1"), bundle.getString("firstNames"),
                bundle.getString("phone1"));
        request.execute();
    }

    @Override
    public void onSuccess(Map map) {
        // A reply without "errorCode" fails here with a NullPointerException, before any task is
        // posted or scheduled.
        errorCode = ((JsonValue) map.get("errorCode")).getString();
        handler.post(new FillAddressTask(this, map));
        final Timer timer = new Timer();
        final TimerTask updateAddressTask = new AddressCheckTask(this);
        // The wrapper cancels the timer in finally, so the timer's thread ends after this single
        // run even if the check task throws.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    updateAddressTask.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 2000L);
    }
}
