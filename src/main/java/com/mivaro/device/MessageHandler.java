/*
 * Handles messages on the handler's thread: message 1 stores the located city, with null becoming
 * "". Message 13 resets the session records when the trimmed upload reply is "true".
 */
package com.mivaro.device;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final DeviceInfoManager outer;

	MessageHandler(DeviceInfoManager newOuter) {
		super();
		this.outer = newOuter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			outer.city = (String) msg.obj;
			if (outer.city == null) {
				outer.city = "";
			}
			outer.store.setValue("city", outer.city);
		}
		else if (msg.what == 13) {
			String message = (String) msg.obj;
			message = message.trim();
			if (message.equals("true") || message.equals("true\n")) {
				DeviceInfoManager.instance.reset();
			}
		}
	}
}
