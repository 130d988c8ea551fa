package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

/**
 * The search button, left GONE by SearchHideAnimationListener, is made VISIBLE again as its
 * in-animation starts.
 */
class SearchBtnInAnimListener implements Animation.AnimationListener {

	final HotelGroupSearchListActivity activity;

	SearchBtnInAnimListener(HotelGroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
		this.activity.searchButton.setVisibility(View.VISIBLE);
	}

}
