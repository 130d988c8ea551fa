package com.mivaro.mobile.travel.ui.initial;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.x;
import android.view.View;

/**
 * 页面适配器
 *
 */
class GuidePagerAdapter extends x {
    private final SlidingAroundGuideActivity activity;
    GuidePagerAdapter(final SlidingAroundGuideActivity slidingAroundGuideActivity) {
        this.activity = slidingAroundGuideActivity;
    }

    @Override
    public void b(final View view) {
    }

    @Override
    public void a(final View view, final int i, final Object o) {
        ((ViewPager) view).removeView((View) activity.guideViews.get(i));
    }

    @Override
    public Object a(final View view, final int i) {
        ((ViewPager) view).addView((View) activity.guideViews.get(i), 0);
        return activity.guideViews.get(i);
    }

    @Override
    public void a(final View view) {
    }

    @Override
    public int b() {
        return activity.guideImages.length;
    }

    @Override
    public boolean a(final View view, final Object o) {
        return  (view == o);
    }

    @Override
    public Parcelable a() {
        return null;
    }

    @Override
    public void a(final Parcelable parcelable, final ClassLoader classLoader) {

    }
}
