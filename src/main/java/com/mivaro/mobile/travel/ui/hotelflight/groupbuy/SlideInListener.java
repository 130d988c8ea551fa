package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

/**
 * The menu is made VISIBLE as the slide-in starts, so it takes its place while sliding in; the
 * counterpart of FadeOutListener.
 */
class SlideInListener implements Animation.AnimationListener {
    final GroupGoodsListAdapter owner;

    SlideInListener(GroupGoodsListAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.bottomView.setVisibility(View.VISIBLE);
    }
}
