/*
 * Timer task that, when it fires, sends an empty message carrying what to the activity's handler,
 * so the delayed work runs on that handler's thread.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {

	final HotelGroupSearchListActivity activity;
	final int what;

	DelayedMessageTask(HotelGroupSearchListActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	@Override
    public void run() {
		this.activity.handler.sendEmptyMessage(what);
	}
}
