/*
 * Turns a date chosen in a date picker dialog into a yyyy-MM-dd string and shows it in the
 * passenger add screen's birth date view.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.mivaro.mobile.sdk.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final InternationalPassengerAddActivity activity;

	BirthdayDateSetListener(InternationalPassengerAddActivity internationalPassengerAddActivity) {

		this.activity = internationalPassengerAddActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The pattern expects '-' between fields, so the round trip succeeds only when
		// activity.dateSeparator yields that. With '-', picker values 2010, 2, 5 become "2010-3-5"
		// (months are zero-based), which parse and format turn into "2010-03-05".
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
		String childBorn = String.valueOf(year) + activity.dateSeparator + String.valueOf(month + 1)
				+ activity.dateSeparator + String.valueOf(day);
		try {
			Date birthDate = sdf0.parse(childBorn);
			String birthDateStr = sdf0.format(birthDate);
			activity.birthDateView.setText(birthDateStr);
		} catch (ParseException e) {
			Logger.error(this, "ParseException catched");
		}
	}

}
