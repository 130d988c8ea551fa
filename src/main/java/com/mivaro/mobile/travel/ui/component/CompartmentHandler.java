package com.mivaro.mobile.travel.ui.component;

import android.os.Handler;
import android.os.Message;

class CompartmentHandler extends Handler {
    final CompSecretCompartment compartment;


    CompartmentHandler(CompSecretCompartment compartment) {
        super();
        this.compartment = compartment;
    }

    @Override
    public void handleMessage(Message message) {
        // Only messages with code 1000 reach onDelayedMessage; any other code is dropped. The
        // no-argument Handler constructor binds it to the looper of the thread that created it.
        if (1000 == message.what) {
            this.compartment.onDelayedMessage();
        }
    }
}
