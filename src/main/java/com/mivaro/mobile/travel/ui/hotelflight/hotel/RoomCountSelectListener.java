/*
 * Handles a choice in the booking screen's room count dialog. It shows the count, recomputes the
 * price and changes which views are visible.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.DialogInterface;

/**
 * 
 * 预订页面 房间数量弹出框 选择按钮监听器
 * 
 */
class RoomCountSelectListener implements DialogInterface.OnClickListener {

	final HotelBookActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	RoomCountSelectListener(HotelBookActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 设置房间数
		activity.views.houseNumText.setText(activity.roomCountOptions[which]);
		// 更新价格
		activity.updatePrice(activity.daysNum, Integer.parseInt(activity.roomCountOptions[which]), activity.orderPrice);

		// Choices 0 to 4 show layouts for 1 to 5 rooms. A higher index keeps the current
		// visibility, though the count and price still change.
		switch (which + 1) {
		case 1:
			activity.initViewsVisibility(1);
			break;
		case 2:
			activity.initViewsVisibility(2);
			break;
		case 3:
			activity.initViewsVisibility(3);
			break;
		case 4:
			activity.initViewsVisibility(4);
			break;
		case 5:
			activity.initViewsVisibility(5);
			break;
		}
	}
}
