package com.mivaro.mobile.travel.ui.initial;

import android.support.v4.view.bi;

import java.util.Timer;

class GuidePageChangeListener implements bi {
    final SlidingAroundGuideActivity activity;
    GuidePageChangeListener(final SlidingAroundGuideActivity slidingAroundGuideActivity) {
        this.activity = slidingAroundGuideActivity;
    }

    @Override
    public void a(final int state) {

    }

    @Override
    public void a(final int index, final float v, final int i1) {
        if (index == activity.guideImages.length - 1) {
            SlidingAroundGuideActivity.autoSlideTimer = new Timer();
            // 1秒后执行，周期为一天
            SlidingAroundGuideActivity.autoSlideTimer.schedule(new GuideTimerTask(this), 1000, 1000 * 60 * 60 * 24);
        }
    }

    @Override
    public void b(final int i) {

    }
}
