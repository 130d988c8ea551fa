package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

/**
 * Place of a calendar cell in a selected range; NONE outside a range.
 */
public enum RangeState {
    NONE, FIRST, MIDDLE, LAST
}
