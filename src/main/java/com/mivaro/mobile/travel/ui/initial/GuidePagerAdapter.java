/*
 * Feeds the guide activity's prebuilt page views to the ViewPager. The page count comes from the
 * image array, and each position maps to the view at the same index in the activity's list. That
 * view is added to the pager when instantiated and removed when destroyed, and the view itself
 * serves as the page key.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * 页面适配器
 *
 */
class GuidePagerAdapter extends PagerAdapter {
    private final SlidingAroundGuideActivity activity;
    GuidePagerAdapter(final SlidingAroundGuideActivity slidingAroundGuideActivity) {
        this.activity = slidingAroundGuideActivity;
    }

    @Override
    public void finishUpdate(final View view) {
    }

    @Override
    public void destroyItem(final View view, final int i, final Object o) {
        ((ViewPager) view).removeView((View) activity.guideViews.get(i));
    }

    @Override
    public Object instantiateItem(final View view, final int i) {
        ((ViewPager) view).addView((View) activity.guideViews.get(i), 0);
        // Returning the view itself lets isViewFromObject match pages by identity.
        return activity.guideViews.get(i);
    }

    @Override
    public void startUpdate(final View view) {
    }

    @Override
    public int getCount() {
        // The count comes from the image array, so guideViews must hold one view per image before
        // the pager asks for a position.
        return activity.guideImages.length;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        return  (view == o);
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, and restoreState ignores its input.
        return null;
    }

    @Override
    public void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {

    }
}
