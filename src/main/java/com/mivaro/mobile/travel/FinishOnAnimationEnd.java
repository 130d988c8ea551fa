/*
 * Listener set on the sliding wrapper's slide-out animation. When that animation ends it calls
 * closeActivity, so the activity finishes only after it has slid out, unless a subclass overrides
 * closeActivity.
 */
package com.mivaro.mobile.travel;

import android.view.animation.Animation;

class FinishOnAnimationEnd implements Animation.AnimationListener {
    final SuningSlidingWrapperActivity activity;

    FinishOnAnimationEnd(SuningSlidingWrapperActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.closeActivity();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
