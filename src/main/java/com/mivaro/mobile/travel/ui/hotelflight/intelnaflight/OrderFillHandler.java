/*
 * Handler tied to the order-fill activity; handleMessage has an empty body, so each message it
 * receives is discarded.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;

class OrderFillHandler extends Handler {
	final InternationalFlightOrderFillActivity activity;

	OrderFillHandler(InternationalFlightOrderFillActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void handleMessage(Message msg) {
	}

}
