/*
 * Handles a choice in the booking screen's earliest check-in time dialog. It writes the chosen
 * time to one button and a later time to the second button.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.DialogInterface;

import com.mivaro.mobile.travel.R;

/**
 * 
 * 预订页面 最早入住时间弹出框 选择按钮监听器
 * 
 */
class CheckInTimeSelectListener implements DialogInterface.OnClickListener {

	final HotelBookActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	CheckInTimeSelectListener(HotelBookActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int optionLen = activity.arriveTimeOptions.length;
		// An index past the end of arriveTimeOptions shows a hint toast and changes neither
		// button.
		if(which > optionLen - 1) {
			activity.showToastRes(R.string.hotelbook_info_earliest_checkIn_time);
		} else {
			// 设置 最早入住时间
			activity.views.earliestTimeButton.setText(activity.arriveTimeOptions[which]);
			// 设置 最晚离店时间
			if(which + 3 < optionLen) {
				// The second button shows the option three places after the chosen one, so index 2
				// shows option 5. Near the end of the list it falls back to 18:00.
				activity.views.latestTimeButton.setText(activity.arriveTimeOptions[which + 3]);
			} else {
				activity.views.latestTimeButton.setText("18:00");
				activity.latestCheckOutTime = "18:00";
			}
		}
	}
}
