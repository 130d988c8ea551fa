package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Returns the tapped date to the caller as extra "date" in yyyy/MM/dd form, the form the flight
 * search screen parses.
 */
class SingleSelectListener implements CalendarPickerView.OnDateSelectedListener {
    final CalendarActivity activity;

    SingleSelectListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        Intent intent = new Intent();
        intent.putExtra("date", new SimpleDateFormat("yyyy/MM/dd").format(date));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
