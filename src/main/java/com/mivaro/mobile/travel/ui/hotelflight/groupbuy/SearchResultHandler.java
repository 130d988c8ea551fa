/*
 * Handles the search list activity's messages, and every message first dismisses the error dialog.
 * 1280, sent by GroupBuyListAdapter after a successful page, refreshes the result list. For 1553
 * or 1554, when adjustSearchWidth returns true, it stops the width animation and sets firstTouch.
 * Any other what value only dismisses the dialog.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Handler;
import android.os.Message;

class SearchResultHandler extends Handler {

	final HotelGroupSearchListActivity activity;

	SearchResultHandler(HotelGroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		this.activity.dismissErrorDialog();
		switch (paramMessage.what) {
		case 1280:
			this.activity.hotelLoader.notifyDataSetChanged();
			break;
		case 1553:
			// 1553 and 1554 differ in the argument (0 or 1) passed to adjustSearchWidth, and in that only
			// 1553 plays searchBtnInAnim.
			if (activity.adjustSearchWidth(0)) {
				this.activity.stopWidthAnimation();
				this.activity.firstTouch = true;
				this.activity.searchButton.startAnimation(activity.searchBtnInAnim);
			}
			break;
		case 1554:
			if (activity.adjustSearchWidth(1)) {
				this.activity.stopWidthAnimation();
				this.activity.firstTouch = true;
			}
			break;
		}
	}
}
