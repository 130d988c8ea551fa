/*
 * Keeps the tabs in step with swipes: each newly selected page updates pageIndex and the
 * highlighted tab, and sliding is enabled only while the first page shows.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
	final HotelGroupDetailActivity activity;

	ViewPagerPageListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onPageSelected(int paramInt) {
		if (paramInt == 0){
			this.activity.setSlidingEnabled(true);
		}
		else{
			this.activity.setSlidingEnabled(false);
		}
		// TabAnimationListener reads this same pageIndex field after a tab click.
		this.activity.pageIndex = this.activity.viewPager.getCurrentItem();
		this.activity.selectTab(this.activity.pageIndex);
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void onPageScrollStateChanged(int paramInt) {
	}
}
