package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 酒店搜索页面 Handler 收到城市名后更新显示
 * 
 */
class HotelSearchHandler extends Handler {

	final HotelSearchActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	HotelSearchHandler(HotelSearchActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only this code is handled. msg.obj must be a String city name, and menuDrawer.closeMenu() runs
		// after the city is set.
		case 2457:
			String cityName = (String) msg.obj;
			activity.setCity(cityName);
			activity.menuDrawer.closeMenu();
			break;

		default:
			break;
		}
	}
}
