/*
 * Touch listener that empties the hotel name box when it still holds the placeholder 不限, so the
 * user types into an empty field.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 酒店搜索页面 酒店名输入框 触摸时清除默认文字
 * 
 */
class ClearDefaultTextTouchListener implements View.OnTouchListener {

	final HotelSearchActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	ClearDefaultTextTouchListener(HotelSearchActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if("不限".equals(activity.hotelNameEdit.getText().toString())){
			activity.hotelNameEdit.setText("");
		}
		// Returning false leaves the touch unconsumed, so the edit box still takes focus and
		// places the cursor as usual.
		return false;
	}
}
