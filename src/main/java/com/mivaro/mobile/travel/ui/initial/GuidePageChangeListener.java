/*
 * Watches guide-page scrolling. The first time the last page scrolls, it starts the guide
 * activity's shared static timer with a task that leaves the guide after one second.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.support.v4.view.ViewPager;

import java.util.Timer;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final SlidingAroundGuideActivity activity;
    /**
     * onPageScrolled fires many times while the last page is showing, so this flag keeps each
     * listener to a single timer.
     */
    private boolean timerScheduled;
    GuidePageChangeListener(final SlidingAroundGuideActivity slidingAroundGuideActivity) {
        this.activity = slidingAroundGuideActivity;
    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrolled(final int index, final float v, final int i1) {
        if (index == activity.guideImages.length - 1 && !timerScheduled) {
            timerScheduled = true;
            // The timer is stored in the static field so the activity's tap handler can cancel it.
            // The period of 86,400,000 ms means a repeat would come only a day later.
            SlidingAroundGuideActivity.autoSlideTimer = new Timer();
            // 1秒后执行，周期为一天
            SlidingAroundGuideActivity.autoSlideTimer.schedule(new GuideTimerTask(this), 1000, 1000 * 60 * 60 * 24);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int i) {

    }
}
