/*
 * Listener set on the fragment wrapper's slide-out animation, which a back press starts. At the
 * end of that animation it calls closeActivity, so the activity closes only once it has slid out.
 */
package com.mivaro.mobile.travel;

import android.view.animation.Animation;

class FragmentFinishOnAnimationEnd implements Animation.AnimationListener {
    final SlidingWrapperFragmentActivity activity;

    FragmentFinishOnAnimationEnd(SlidingWrapperFragmentActivity activity) {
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
