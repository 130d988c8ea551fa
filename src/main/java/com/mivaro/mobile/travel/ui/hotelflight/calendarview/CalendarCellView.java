/*
 * A day cell text view that exposes its selectable, current-month, today and range-position flags
 * as custom drawable states, so a state-list background or text colour can style each day. Each
 * setter stores its flag and calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState again and merge in the matching state attributes.
 */
package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

/**
 * 日历控件
 */
public class CalendarCellView extends TextView {

    public CalendarCellView(Context context) {
        super(context);
    }

    public CalendarCellView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CalendarCellView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Single-attribute arrays passed to mergeDrawableStates when the matching flag is set.
     */
    private static final int[] stateSelectable = {R.attr.state_selectable};
    private static final int[] stateCurrentMonth = {R.attr.state_current_month};
    private static final int[] stateToday = {R.attr.state_today};
    private static final int[] stateRangeFirst = {R.attr.state_range_first};
    private static final int[] stateRangeMiddle = {R.attr.state_range_middle};
    private static final int[] stateRangeLast = {R.attr.state_range_last};

    private boolean selectable = false;
    private boolean currentMonth = false;
    private boolean today = false;
    /**
     * At most one of FIRST, MIDDLE or LAST is merged, and NONE adds no state.
     */
    private RangeState rangeState = RangeState.NONE;

    public void setRangeState(RangeState state) {
        rangeState = state;
        refreshDrawableState();
    }

    public void setSelectable(boolean value) {
        selectable = value;
        refreshDrawableState();
    }

    public void setCurrentMonth(boolean value) {
        currentMonth = value;
        refreshDrawableState();
    }

    public void setToday(boolean value) {
        today = value;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The four extra slots cover the most states this method can add: the three boolean flags
        // plus one range state.
        int[] drawableState = super.onCreateDrawableState(extraSpace +4);
        if(selectable) {
            mergeDrawableStates(drawableState, stateSelectable);
        }
        if(currentMonth) {
            mergeDrawableStates(drawableState, stateCurrentMonth);
        }
        if(today) {
            mergeDrawableStates(drawableState, stateToday);
        }
        if(rangeState == RangeState.FIRST) {
            mergeDrawableStates(drawableState, stateRangeFirst);
        } else if(rangeState == RangeState.MIDDLE) {
            mergeDrawableStates(drawableState, stateRangeMiddle);
        } else if(rangeState == RangeState.LAST) {
            mergeDrawableStates(drawableState, stateRangeLast);
        }
        return drawableState;
    }
}
