package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

/**
 * After the search button's hide animation, it makes the button GONE and then passes 1554 to
 * startWidthAnimation. SearchResultHandler handles 1554 without replaying the button's in-animation.
 */
class SearchHideAnimationListener implements Animation.AnimationListener {

	final HotelGroupSearchListActivity activity;

	SearchHideAnimationListener(HotelGroupSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onAnimationEnd(Animation paramAnimation) {
		this.activity.searchButton.setVisibility(View.GONE);
		activity.startWidthAnimation(1554);
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}

}
