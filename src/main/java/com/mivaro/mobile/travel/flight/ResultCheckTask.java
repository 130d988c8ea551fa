/*
 * Maps AddressLoadCallback's stored returnCode to a handler message when the timer fires: "0"
 * sends 537, "5015" sets needLogin and sends 538, and an empty code sends 538 or 536 depending on
 * needLogin.
 */
package com.mivaro.mobile.travel.flight;

import java.util.TimerTask;

class ResultCheckTask extends TimerTask {
    final AddressLoadCallback owner;

    ResultCheckTask(AddressLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any other code, or null, sends nothing.
        if ("0".equals(owner.returnCode)) {
            owner.handler.sendEmptyMessage(537);
        } else if ("5015".equals(owner.returnCode)) {
            owner.needLogin = true;
            owner.handler.sendEmptyMessage(538);
        } else if ("".equals(owner.returnCode) && owner.needLogin) {
            owner.handler.sendEmptyMessage(538);
        } else if ("".equals(owner.returnCode)) {
            owner.handler.sendEmptyMessage(536);
        }
    }

}
