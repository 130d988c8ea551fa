/*
 * Two seconds after a save reply, turns the owner's stored errorCode into a handler message. An
 * empty code sends 543, "0" sends 544, and any other code sends nothing.
 */
package com.mivaro.mobile.travel.flight.callback;

import java.util.TimerTask;

class AddressSaveCheckTask extends TimerTask {
	final AddressSaveCallback owner;

	AddressSaveCheckTask(AddressSaveCallback caller) {
		owner = caller;
	}

	public void run() {
		if ("".equals(owner.errorCode)){
			owner.handler.sendEmptyMessage(543);
		}
		//服务器返回错误码为0
		else if("0".equals(owner.errorCode)){
		    owner.handler.sendEmptyMessage(544);
		}
	}
}
