/*
 * Countdown receiver for the detail page, built on ShareDialog with message codes 1549 and 1550.
 * For each 1549 message it stores the remaining-time parts on the detail fragment, formats them,
 * and has the fragment redraw its countdown.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Message;

import com.mivaro.mobile.travel.ui.component.ShareDialog;

/**
 * 倒计时消息处理
 */
class SeatCountHandler extends ShareDialog {
	final HotelGroupDetailActivity activity;

	public SeatCountHandler(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this(paramHotelGroupDetailActivity, 1549, 1550);
	}

	public SeatCountHandler(HotelGroupDetailActivity paramHotelGroupDetailActivity,
			int paramInt1, int paramInt2) {
		super(paramInt1, paramInt2);
		this.activity = paramHotelGroupDetailActivity;
	}

	public void handleMessage(Message paramMessage) {
		if ((paramMessage.what == 1549) && (paramMessage.obj != null)) {
			// obj must be an int array; it is stored first because the formatting step reads the
			// values back through getRemainTimes.
			this.activity.detailTask.setRemainTimes((int[]) paramMessage.obj);
			String[] arrayOfString = GroupDetailFragment
					.formatTimeParts(activity.detailTask.getRemainTimes());
			if (this.activity.detailTask != null)
				this.activity.detailTask.updateCountdown(arrayOfString);
		}
	}
}
