/*
 * Home bottom strip that slides between scroll offset 0 (expanded) and minus the menu height
 * (collapsed). Touch drags beyond 10 pixels are taken from child views and fed to a
 * GestureDetector, whose listener moves the strip and records the drag direction. On release the
 * strip animates to the matching offset and notifies its listener. All movement runs through one
 * Scroller, and that Scroller's final position serves as the strip's logical target.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.mivaro.mobile.travel.R;

/**
 * 首页底部功能条。
 *
 */
public class HomeEntriesScrollView extends LinearLayout {

    /**
     * Every new scroll starts from the scroller's final point, not its current one, so successive
     * scrolls chain onto the target even while an animation is still running.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    boolean expanded = false;// 默认收起

    float lastTouchY = 0;
    /**
     * Pixel distance between the expanded and collapsed offsets, read from a dimension resource.
     */
    private final int menuHeight;
    /**
     * Set once a move exceeds the threshold; from then on the gesture's events go to onTouchEvent
     * instead of to child views.
     */
    boolean intercepting;

    private EntriesScrollListener listener;

    public HomeEntriesScrollView(Context context) {
        this(context, null);
    }

    public HomeEntriesScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setClickable(true);
        this.setLongClickable(true);

        menuHeight = context.getResources().getDimensionPixelSize(R.dimen.index_btm_menu_height);

        Interpolator localBaseInterpolator = AnimationUtils.loadInterpolator(context,
                R.anim.my_overshoot_inter);

        this.scroller = new Scroller(context, localBaseInterpolator);

        gestureDetector = new GestureDetector(context, new EntriesGestureListener(this));
    }

    public void toggle() {
        setExpanded(!expanded);
    }

    /**
     * Turns an absolute target into a delta from the scroller's final point. For example, a final
     * Y of 0 and a target of -120 start a -120 scroll.
     */
    public void scrollRelative(int x, int y) {
        startScrollBy(x - scroller.getFinalX(), y - scroller.getFinalY());
    }

    public void setListener(EntriesScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Each branch runs only on a real state change, so calling this with the current state neither
     * scrolls nor notifies.
     */
    public void setExpanded(boolean leftOrTop) {
        if (this.expanded && !leftOrTop) {
            scrollRelative(0, -menuHeight);
            expanded = false;
            if (listener != null) {
                listener.onCollapsed();
            }
        }

        if (!this.expanded && leftOrTop) {
            scrollRelative(0, 0);
            this.expanded = true;
            if (listener != null) {
                listener.onExpanded();
            }
        }

    }

    /**
     * invalidate leads to a redraw, and the redraw calls computeScroll, which begins stepping the
     * animation.
     */
    public void startScrollBy(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * On each frame it moves to the scroller's current point and posts another redraw until the
     * scroller reports it is finished.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Action 0 (down) records Y, resets interception and gives the detector the gesture's start.
     * Action 2 (move) intercepts once the finger has moved more than 10 pixels from the recorded
     * Y.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            this.lastTouchY = event.getY();
            intercepting = false;
            gestureDetector.onTouchEvent(event);
        } else if ((event.getAction() == 2)
                && (Math.abs(event.getY() - this.lastTouchY) > 10.0F)) {
            intercepting = true;
            this.lastTouchY = event.getY();
        }

        return intercepting;
    }

    /**
     * Action 1 (up) snaps to 0 or to minus the menu height, following the direction last recorded
     * by onScroll, and notifies the listener on every release. Action 2 (move) goes to the gesture
     * detector.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case 1:
                scrollRelative(0, expanded ? 0 : -menuHeight);
                if (listener != null) {
                    if (expanded) {
                        listener.onExpanded();
                    } else {
                        listener.onCollapsed();
                    }
                }
                break;
            case 2:
                return gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);

    }
}
