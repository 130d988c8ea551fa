/*
 * Closes the password-change waiting dialog when a result arrives: code 278 only dismisses it,
 * code 279 also shows a 'fail' toast, and other codes leave it open.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.os.Handler;
import android.os.Message;

class ModifyPasswordHandler extends Handler {
	final ModifyPasswordActivity activity;

	ModifyPasswordHandler(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 278:
			this.activity.dismissErrorDialog();
			break;
		case 279:
			this.activity.dismissErrorDialog();
			this.activity.showToast("fail");
			break;
		default:
			break;
		}
	}
}
