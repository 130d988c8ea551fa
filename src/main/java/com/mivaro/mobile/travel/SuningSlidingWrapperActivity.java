/*
 * Sliding wrapper for activities built on the app's base activity, so they keep its dialog
 * registry and page visit logging. Every content view is wrapped in a horizontally scrollable
 * frame and hidden at first, and a slide-in is posted when content is set. A back press plays a
 * slide-out once, and its end listener calls closeActivity. A handler on the layout finishes the
 * activity on message 19238902.
 */
package com.mivaro.mobile.travel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.mobile.travel.ui.widget.HorizontalScrollFrameLayout;

public abstract class SuningSlidingWrapperActivity extends SuningBusinessTravelActivity {
    HorizontalScrollFrameLayout slidingLayout;
    Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * Set on the first back press and never reset, so only one slide-out is ever started.
     */
    private boolean exiting = false;

    /**
     * 设置是否可滑动
     *
     * @param enable 是否可滑动
     */
    public void setSlidingEnabled(boolean enable) {
        // Needs setContentView to have run first, since slidingLayout is assigned only there.
        slidingLayout.setScrollEnabled(enable);
    }

    /**
     * Called when the slide-out ends, so overriding it changes what happens after the exit
     * animation.
     */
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
    public void setContentView(int layoutResID) {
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
        slidingLayout.setVisibility(View.INVISIBLE);

        // 创建动画
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_act_in);
        slideInAnimation.setAnimationListener(new SlidingSlideInAnimationListener(this));
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_act_out);
        slideOutAnimation.setAnimationListener(new FinishOnAnimationEnd(this));
        parent.post(new StartSlideInRunnable(this));

        // 处理关闭消息
        SlidingFinishHandler handler = new SlidingFinishHandler(this);
        slidingLayout.setMessageHandler(handler);

        super.setContentView(parent);
    }

}
