/*
 * Fragment activity base that wraps every content view in a horizontally scrollable frame and
 * animates it. The content starts invisible, and a slide-in is posted when the content is set. A
 * back press plays a slide-out whose end listener finishes the activity. The sliding layout also
 * gets a handler that finishes the activity on message 19238902. Pause and resume are reported to
 * DeviceInfoManager.
 */
package com.mivaro.mobile.travel;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.device.DeviceInfoManager;
import com.mivaro.mobile.travel.ui.widget.HorizontalScrollFrameLayout;

public abstract class SlidingWrapperFragmentActivity extends FragmentActivity {
    HorizontalScrollFrameLayout slidingLayout;
    Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Set on the first back press and never cleared, so later presses during or after the
     * slide-out start nothing.
     */
    private boolean exiting = false;

    /**
     * 设置是否可滑动
     *
     * @param enable 是否可滑动
     */
    public void setSlidingEnabled(boolean enable) {
        // slidingLayout is assigned only in setContentView, so calling this earlier throws a
        // NullPointerException.
        slidingLayout.setScrollEnabled(enable);
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!exiting) {
            exiting = true;
            slidingLayout.startAnimation(slideOutAnimation);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceInfoManager.onPageEnter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        DeviceInfoManager.start2(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both shorter overloads funnel into the three-argument version, so every way of setting
        // content gets the wrapper and the animations.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // A null params makes the content fill the wrapper in both directions.
        ViewGroup.LayoutParams layoutParams = params != null ? params : new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_sliding_wrapper, null);

        // 滑动布局
        slidingLayout = (HorizontalScrollFrameLayout) parent.findViewById(R.id.sliding_wrapper);
        slidingLayout.addView(view, layoutParams);
        // Hidden until the slide-in runs, so the content doesn't flash in its final place first.
        slidingLayout.setVisibility(View.INVISIBLE);

        // 创建动画
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_act_in);
        slideInAnimation.setAnimationListener(new SlideInAnimationListener(this));
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_act_out);
        slideOutAnimation.setAnimationListener(new FragmentFinishOnAnimationEnd(this));
        parent.post(new FragmentStartSlideInRunnable(this));

        // 处理关闭消息
        FragmentFinishHandler handler = new FragmentFinishHandler(this);
        slidingLayout.setMessageHandler(handler);

        super.setContentView(parent);
    }

}
