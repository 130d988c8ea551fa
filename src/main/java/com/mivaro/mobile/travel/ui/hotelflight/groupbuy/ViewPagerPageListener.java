package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.support.v4.view.bi;

class ViewPagerPageListener implements bi {
	final HotelGroupDetailActivity activity;

	ViewPagerPageListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void a(int paramInt) {
		// Sliding is enabled only when the argument is 0; the tab then follows the pager.
		if (paramInt == 0){
			this.activity.setSlidingEnabled(true);
		}
		else{
			this.activity.setSlidingEnabled(false);
		}
		this.activity.pageIndex = this.activity.viewPager.c();
		this.activity.selectTab(this.activity.pageIndex);
	}

	public void a(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void b(int paramInt) {
	}
}
