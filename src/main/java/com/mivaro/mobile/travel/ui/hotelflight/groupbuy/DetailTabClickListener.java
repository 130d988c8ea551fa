/*
 * Slides the selected tab's indicator image toward the clicked tab. When the slide ends,
 * TabAnimationListener switches the tab and the pager.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.TranslateAnimation;

class DetailTabClickListener implements View.OnClickListener {
	final HotelGroupDetailActivity activity;

	DetailTabClickListener(HotelGroupDetailActivity paramHotelGroupDetailActivity) {
		this.activity = paramHotelGroupDetailActivity;
	}

	public void onClick(View paramView) {
		// The x offset is the clicked view's left edge minus the selected tab's left edge; for
		// example, 240 minus 80 gives a 160 px slide to the right.
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(
				0.0F,
				paramView.getLeft()
						- activity.tabButtons[activity.selectedTab]
								.getLeft(), 0.0F, 0.0F);
		localTranslateAnimation.setDuration(200L);
		localTranslateAnimation.setFillAfter(false);
		localTranslateAnimation.setFillBefore(false);
		// Only a view found in tabButtons sets pageIndex and starts the slide.
		for (int i = 0; i < activity.tabCount; i++) {
			if (activity.tabButtons[i] == paramView) {
				activity.pageIndex = i;
				activity.tabImages[activity.selectedTab]
						.startAnimation(localTranslateAnimation);
				break;
			}
		}
		localTranslateAnimation
				.setAnimationListener(new TabAnimationListener(this));
	}
}
