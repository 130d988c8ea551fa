/*
 * Sends the manager's current sysData and jsonData away from the calling thread, then posts the
 * reply to the manager's handler as message 13.
 */
package com.mivaro.device;

import android.os.Message;

class UploadThread extends Thread {

	final DeviceInfoManager outer;

	UploadThread(DeviceInfoManager newOuter) {
		super();
		this.outer = newOuter;
	}

	@Override
	public void run() {

		String result = DeviceInfoManager.instance.uploader.send(outer.sysData,
				outer.jsonData);
		Message msg = new Message();
		msg.what = 13;
		msg.obj = result;
		outer.handler.sendMessage(msg);
	}

}
