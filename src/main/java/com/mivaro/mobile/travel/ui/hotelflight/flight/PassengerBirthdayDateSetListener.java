/*
 * Stores the picked date on the activity and writes it into the birth-date view as yyyy-MM-dd. It
 * then dismisses the date picker and clears the reference to it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mivaro.mobile.sdk.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class PassengerBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PassengerAddOrChangeActivity activity;

    PassengerBirthdayDateSetListener(PassengerAddOrChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        this.activity.pickerYear = year;
        // month is zero-based as DatePicker reports it and is stored that way in pickerMonth; only
        // the displayed text adds 1.
        this.activity.pickerMonth = month;
        this.activity.pickerDay = day;
        // Building, parsing and re-formatting pads single digits: for month index 2 and day 5, the
        // built text ends in "-3-5" and the shown text in "-03-05".
        String toFormat = new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString();
        try {
            String str = formatter.format(formatter.parse(toFormat));
            this.activity.birthDateView.setText(str);
            this.activity.datePicker.dismiss();
            this.activity.datePicker = null;
        } catch (ParseException e) {
            // On a parse failure, the picker stays open and the view is unchanged; only a log line
            // is written.
            Logger.error(this, "ParseException catched");
        }
    }
}
