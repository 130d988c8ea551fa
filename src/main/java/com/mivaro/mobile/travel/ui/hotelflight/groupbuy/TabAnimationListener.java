/*
 * Completes a tab click once the indicator slide ends: it selects the tab at the activity's
 * pageIndex and smoothly scrolls the pager to that page.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
	TabAnimationListener(DetailTabClickListener tabClickListener) {
		this.tabClickListener = tabClickListener;
	}

	final DetailTabClickListener tabClickListener;

	public void onAnimationEnd(Animation arg0) {
		// pageIndex was set by DetailTabClickListener when it matched the clicked tab.
		tabClickListener.activity.selectTab(tabClickListener.activity.pageIndex);
		tabClickListener.activity.viewPager.setCurrentItem(tabClickListener.activity.pageIndex,
				true);
	}

	public void onAnimationRepeat(Animation arg0) {
	}

	public void onAnimationStart(Animation arg0) {
	}
}
