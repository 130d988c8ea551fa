package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

/**
 * Return-date pick: answers like the outbound pick; the picker already starts at the outbound date.
 */
class ReturnSelectListener extends SingleSelectListener {

    ReturnSelectListener(CalendarActivity activity) {
        super(activity);
    }
}
