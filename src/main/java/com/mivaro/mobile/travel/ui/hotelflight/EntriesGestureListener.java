/*
 * Gesture callbacks for the home bottom strip. Only vertical scrolling does any work: it records
 * the drag direction in the strip's expanded flag and scrolls the strip by about half the drag.
 * The strip's touch-release handling later snaps to the position that matches that flag.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.view.GestureDetector;
import android.view.MotionEvent;

class EntriesGestureListener implements GestureDetector.OnGestureListener {

    final HomeEntriesScrollView entries;

    EntriesGestureListener(HomeEntriesScrollView menuBar) {
        this.entries = menuBar;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }


    @Override
    public boolean onFling(MotionEvent motionEvent,
                                  MotionEvent motionEvent1, float velocityX,
                                  float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent,
                                   MotionEvent motionEvent1, float distanceX, float y) {
        // distanceY is the previous Y minus the current Y, so an upward drag is positive and marks
        // the strip expanded. A value of zero counts as collapsing.
        if (y > 0) {
            entries.expanded = true;
        } else {
            entries.expanded = false;
        }

        // For example, y=10 gives 9.5/2, which the cast truncates to 4, and y=-10 gives -5.25,
        // which becomes -5.
        entries.startScrollBy(0, (int) ((y - 0.5) / 2));
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

}
