package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

/**
 * How CalendarPickerView takes taps: SINGLE keeps one date, RANGE keeps a first and a last date.
 */
public enum SelectionMode {
    SINGLE, RANGE
}
