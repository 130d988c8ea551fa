/*
 * Listener for the adapter's header fade-out. Only the end callback acts: it sets the header GONE,
 * so after the animation the header stays hidden and takes no layout space.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

class ListHideAnimationListener implements Animation.AnimationListener {

	final GroupBuyListAdapter adapterOwner;

	ListHideAnimationListener(GroupBuyListAdapter owner) {
		adapterOwner = owner;
	}

	@Override
    public void onAnimationEnd(Animation animation) {
		adapterOwner.headerView.setVisibility(View.GONE);
	}

	@Override
    public void onAnimationRepeat(Animation animation) {
	}
	@Override
    public void onAnimationStart(Animation animation) {
	}

}
