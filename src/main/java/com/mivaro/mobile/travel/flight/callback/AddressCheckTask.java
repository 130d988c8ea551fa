/*
 * Timer task that, when run, reads the owning callback's errorCode and sends 545 to its handler
 * for an empty code, 546 for "0", and nothing for any other value.
 */
package com.mivaro.mobile.travel.flight.callback;

import java.util.TimerTask;

class AddressCheckTask extends TimerTask {
    final AddressSaveCallback2 owner;

    AddressCheckTask(AddressSaveCallback2 addressSaveCallback2) {
        owner = addressSaveCallback2;
    }

    @Override
    public void run() {
        if ("".equals(owner.errorCode)) {
            owner.handler.sendEmptyMessage(545);
        } else if ("0".equals(owner.errorCode)) {
            owner.handler.sendEmptyMessage(546);
        }
    }
}
