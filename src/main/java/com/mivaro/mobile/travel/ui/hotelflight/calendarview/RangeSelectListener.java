/*
 * Waits until the calendar picker holds two dates, then closes the calendar activity and returns
 * both dates to the caller as its result.
 */
package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Date;

/**
 * Stay range: once both the check-in and the check-out day are picked, returns them as "dateIn"/
 * "dateOut" (display text) and "dateInTime"/"dateOutTime" (milliseconds).
 */
class RangeSelectListener implements CalendarPickerView.OnDateSelectedListener {
    final CalendarActivity activity;

    RangeSelectListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        // The activity's list is refilled from the picker on each tap, so it mirrors the picker's
        // current selection instead of piling up taps.
        activity.selectedDates.clear();
        activity.selectedDates.addAll(activity.calendarPickerView.getSelectedDates());
        // With only one date, just the check-in end of the stay is picked, so the screen stays
        // open for the second tap.
        if (activity.selectedDates.size() < 2) {
            return;
        }
        // The picker list's first and second entries become check-in and check-out.
        Date dateIn = (Date) activity.selectedDates.get(0);
        Date dateOut = (Date) activity.selectedDates.get(1);
        Intent intent = new Intent();
        // The display text comes from TravelUtils.formatDate, which gives yyyy-MM-dd.
        intent.putExtra("dateIn", TravelUtils.formatDate(dateIn));
        intent.putExtra("dateOut", TravelUtils.formatDate(dateOut));
        intent.putExtra("dateInTime", dateIn.getTime());
        intent.putExtra("dateOutTime", dateOut.getTime());
        // The result is set before finish() so the caller receives RESULT_OK together with these
        // extras.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
