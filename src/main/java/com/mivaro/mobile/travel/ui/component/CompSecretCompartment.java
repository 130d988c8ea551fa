package com.mivaro.mobile.travel.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * A vertical compartment: its first child is the handle, the rest is the hidden content. A click
 * on the handle opens or closes the content with a fade; while the fade runs the compartment is
 * busy and ignores clicks. The end of the fade arrives as message 1000 on CompartmentHandler.
 */
public class CompSecretCompartment extends LinearLayout {

    private static final long DURATION = 300L;

    boolean busy = false;
    boolean opened = false;
    private final CompartmentHandler handler = new CompartmentHandler(this);

    public CompSecretCompartment(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CompSecretCompartment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new CompartmentClickListener(this));
        }
        setContentVisibility(View.GONE);
    }

    void open() {
        busy = true;
        opened = true;
        setContentVisibility(View.VISIBLE);
        startContentAnimation(new AlphaAnimation(0.0f, 1.0f));
    }

    void close() {
        busy = true;
        opened = false;
        startContentAnimation(new AlphaAnimation(1.0f, 0.0f));
    }

    /**
     * The fade is over: a closed compartment hides its content and clicks are taken again.
     */
    void onDelayedMessage() {
        if (!opened) {
            setContentVisibility(View.GONE);
        }
        busy = false;
    }

    private void startContentAnimation(Animation animation) {
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).startAnimation(animation);
        }
        handler.sendEmptyMessageDelayed(1000, DURATION);
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (visibility == View.GONE) {
                child.clearAnimation();
            }
            child.setVisibility(visibility);
        }
    }
}
