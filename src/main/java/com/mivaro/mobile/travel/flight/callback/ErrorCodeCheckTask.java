/*
 * Runs on AddressLoadCallback's timer two seconds after a reply and turns the stored errorCode
 * into a message. "0" sends 537, and "5015" sets needLogin and sends 538. An empty code sends 538
 * when needLogin is set, or 536 otherwise. Any other code sends nothing.
 */
package com.mivaro.mobile.travel.flight.callback;

import java.util.TimerTask;

class ErrorCodeCheckTask extends TimerTask {
	final AddressLoadCallback owner;

	ErrorCodeCheckTask(AddressLoadCallback caller) {
		owner = caller;
	}

	public void run() {
		if ("0".equals(owner.errorCode)) {
			owner.handler.sendEmptyMessage(537);
		} else if ("5015".equals(owner.errorCode)) {
			owner.needLogin = true;
			owner.handler.sendEmptyMessage(538);
		} else if ("".equals(owner.errorCode) && owner.needLogin) {
			owner.handler.sendEmptyMessage(538);
		} else if ("".equals(owner.errorCode)) {
			owner.handler.sendEmptyMessage(536);
		}
	}

}
