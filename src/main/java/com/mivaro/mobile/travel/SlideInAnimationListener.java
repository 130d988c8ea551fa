package com.mivaro.mobile.travel;

import android.view.View;
import android.view.animation.Animation;

/**
 * Start listener for the slide-in: the wrapper stays invisible until its animation begins.
 */
class SlideInAnimationListener implements Animation.AnimationListener {
    final SlidingWrapperFragmentActivity activity;

    SlideInAnimationListener(SlidingWrapperFragmentActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        activity.slidingLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
    }
}
