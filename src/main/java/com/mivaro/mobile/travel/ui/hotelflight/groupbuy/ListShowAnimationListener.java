package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the header VISIBLE as the slide-in started in showFootLoading begins; the counterpart of
 * ListHideAnimationListener. The other callbacks are unused.
 */
class ListShowAnimationListener implements Animation.AnimationListener {

	final GroupBuyListAdapter adapterOwner;

	ListShowAnimationListener(GroupBuyListAdapter owner) {
		adapterOwner = owner;
	}

	@Override
    public void onAnimationEnd(Animation animation) {
	}

	@Override
    public void onAnimationRepeat(Animation animation) {
	}

	@Override
    public void onAnimationStart(Animation animation) {
		adapterOwner.headerView.setVisibility(View.VISIBLE);
	}

}
