/*
 * setContentView posts this to the wrapper's root view, so the sliding layout's slide-in animation
 * starts later on the UI thread rather than inside setContentView.
 */
package com.mivaro.mobile.travel;

class FragmentStartSlideInRunnable implements Runnable {

    final SlidingWrapperFragmentActivity activity;

    FragmentStartSlideInRunnable(SlidingWrapperFragmentActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.slidingLayout.startAnimation(activity.slideInAnimation);
    }
}
