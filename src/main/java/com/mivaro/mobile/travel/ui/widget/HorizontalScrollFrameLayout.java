/*
 * Lets the user drag its content to the right and then either springs it back or slides it off
 * screen. onInterceptTouchEvent takes a mostly horizontal rightward drag longer than a quarter of
 * the screen width away from the children. The GestureDetector's onScroll then moves the content
 * through the Scroller, and computeScroll plays each animation frame. On release the content
 * returns to 0 or slides out by the full width, and the handler given to setMessageHandler gets a
 * message when the slide finishes; setScrollEnabled(false) turns interception off.
 */
package com.mivaro.mobile.travel.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 判断用户手势的布局。滑出页面后向Handler发送消息。
 */

public class HorizontalScrollFrameLayout extends FrameLayout
    implements GestureDetector.OnGestureListener {
    private final int screenWidth;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private boolean scrollEnabled = true;

    private Handler messageHandler;
    // 横向移动超过这个值时拦截触摸事件
    private final int swipeThreshold;
    private final int maxScrollX;

    public HorizontalScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so FrameLayout's onTouchEvent returns true for ACTION_DOWN and the view keeps
        // receiving the MOVE and UP events it handles.
        setClickable(true);
        setLongClickable(true);

        Interpolator interpolator = AnimationUtils.loadInterpolator(context,
            android.R.anim.accelerate_decelerate_interpolator);

        scroller = new Scroller(context, interpolator);

        this.gestureDetector = new GestureDetector(context, this);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        maxScrollX = 2 * screenWidth;
        // Example: a 1080 px wide screen gives a 270 px intercept threshold.
        swipeThreshold = screenWidth / 4;
    }

    // 滑出页面
    private void scrollToNextPage() {
        // A negative scroll X shifts the content right; the target is one full width, moving the
        // page entirely past the right edge.
        int maxX = -getWidth();

        scrollByOffset(maxX, 0);

        if (this.messageHandler != null) {
            // Delayed by the duration of the scroll just started, so the handler hears of it once
            // the slide-out animation ends.
            Message message = this.messageHandler.obtainMessage(19238902);
            this.messageHandler.sendMessageDelayed(message, this.scroller.getDuration());
        }
    }

    /**
     * Despite the name, scrolls to the absolute position (x, y): the delta is taken from the
     * scroller's final position, so the animation ends exactly there.
     */
    public void scrollByOffset(int x, int y) {
        int dx = x - this.scroller.getFinalX();
        int dy = y - this.scroller.getFinalY();

        smoothScrollBy(dx, dy);
    }

    public void setMessageHandler(Handler anHandler) {
        this.messageHandler = anHandler;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    /**
     * Starts from the previous target rather than the current position, so chained calls add up
     * their deltas; invalidate triggers computeScroll, which drives the frames.
     */
    public void smoothScrollBy(int dx, int dy) {
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Advances the animation; while it runs, each frame applies the current position and
        // requests another frame.
        boolean scrolling = this.scroller.computeScrollOffset();
        if (scrolling){
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());

            postInvalidate();
        }

        super.computeScroll();
    }

    @Override
    public boolean onDown( MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling( MotionEvent e1,  MotionEvent e2,
        float velocityX, float velocityY) {
        return false;
    }

    int lastX = 0;
    int lastY = 0;
    boolean intercepting = false;

    private VelocityTracker velocityTracker;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled)
            return false;

        switch(ev.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                lastX = (int)ev.getX();
                lastY = (int)ev.getY();
                intercepting = false;

                // The down event must reach the detector here, because onTouchEvent forwards only
                // MOVE events and onScroll needs the initial down.
                gestureDetector.onTouchEvent(ev);

                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int)ev.getX();
                int y = (int)ev.getY();

                int dx = x - lastX;
                int dy = y - lastY;

                Log.d("HorizontalScrollFrameLayout", dy + "," + dx);
                // Intercepts only a rightward drag that is mostly horizontal and longer than the
                // threshold, e.g. dx 300 and dy 50 against a threshold of 270; once set,
                // intercepting stays true until the next ACTION_DOWN, so later moves go to
                // onTouchEvent.
                if(Math.abs(dy) < dx && dx > swipeThreshold){// 屏幕移动超过屏幕的1/4
                    intercepting = true;

                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return intercepting;
    }

    boolean touchLocked = false;

    @Override
    public void onLongPress( MotionEvent e) {
    }

    @Override
    public boolean onScroll( MotionEvent e1,  MotionEvent e2,
        float distanceX, float distanceY) {
        // distanceX is the previous minus the current position, so a rightward drag is negative
        // and makes scroll X more negative, letting the content follow the finger; a step that
        // would pass 0 snaps back to the origin instead, e.g. currX -10 with distanceX 15.
        float currentX = this.scroller.getCurrX();

        if (currentX + distanceX > 0 ){
            scrollByOffset(0, 0);
        } else{
            int dx = (int) distanceX;

            smoothScrollBy(dx, 0);
        }
        return false;
    }

    @Override
    public void onShowPress( MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp( MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touchLocked is true, events skip gesture handling and reach FrameLayout only.
        if (!touchLocked){
            switch(event.getAction()&MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_MOVE:
                    return gestureDetector.onTouchEvent(event);

                case MotionEvent.ACTION_UP:
                    int w = getWidth();
                    // Release decides the outcome: content moved right by less than a third of the
                    // width springs back, otherwise it slides out; e.g. width 1080 gives d 360,
                    // and currX -400 slides out.
                    int d = w / 3;

                    int currentX = -this.scroller.getCurrX();
                    if (currentX < d)
                        scrollByOffset(0, 0);
                    else
                        scrollToNextPage();

                    break;
            }
        }

        return super.onTouchEvent(event);
    }
}
