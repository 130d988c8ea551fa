package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;

/**
 * Holds a final, strong reference to one FlightChangeReceivingAddressActivity for its whole life.
 */
class ReceivingAddressHandler extends Handler {

    final FlightChangeReceivingAddressActivity activity;

    ReceivingAddressHandler(FlightChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
