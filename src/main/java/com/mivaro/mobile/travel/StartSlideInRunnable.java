/*
 * setContentView posts this to the root view, so the sliding layout's slide-in animation starts
 * later on the UI thread rather than inside setContentView.
 */
package com.mivaro.mobile.travel;

class StartSlideInRunnable implements Runnable {
    final SuningSlidingWrapperActivity activity;

    StartSlideInRunnable(SuningSlidingWrapperActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.slidingLayout.startAnimation(activity.slideInAnimation);
    }
}
