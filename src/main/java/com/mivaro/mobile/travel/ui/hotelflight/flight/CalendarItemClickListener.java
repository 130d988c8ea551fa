/*
 * Handles a tap on a calendar cell by turning it into a date and either returning it or rejecting
 * it. For leading or trailing cells the displayed calendar first moves to the neighbouring month,
 * then takes the tapped day. A date from selectedCalendar up to 365 days ahead is sent back as
 * "yyyy/MM/dd" with RESULT_OK, and the activity finishes. Any other date restores the previous
 * year, month and day and may show a prompt chosen by dateTag.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.travel.R;

import java.util.Calendar;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
	final CustomCalendarActivity activity;

	CalendarItemClickListener(CustomCalendarActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		int prevYear = activity.displayCalendar.get(Calendar.YEAR);
		int prevMonth = activity.displayCalendar.get(Calendar.MONTH);
		// The shown year, month and day are saved so a rejected tap leaves displayCalendar as it
		// was.
		int prevDay = activity.displayCalendar.get(Calendar.DATE);
		// cells before or after the current month belong to the neighbouring months
		if (position <= activity.leadingBlankCount) {
			activity.displayCalendar.add(Calendar.MONTH, -1);
		} else if (position >= activity.currentMonthStart) {
			activity.displayCalendar.add(Calendar.MONTH, 1);
		}
		// Cell labels must parse as integers; field 5 is Calendar.DATE, set after any month shift
		// so the day lands in the right month.
		activity.displayCalendar.set(5, Integer.valueOf((String) activity.weekLabels.get(position)).intValue());
		if (activity.displayCalendar.getTime().compareTo(activity.selectedCalendar.getTime()) >= 0) {
			Calendar futureCalendar = Calendar.getInstance();
			// The upper bound is 365 days after the current moment, time of day included.
			futureCalendar.add(5, 365);
			if (activity.displayCalendar.getTime().compareTo(futureCalendar.getTime()) <= 0) {
				String monthStr = "";
				if (activity.displayCalendar.get(2) + 1 < 10) {
					monthStr = new StringBuilder("0").append(activity.displayCalendar.get(2) + 1).toString();
				} else {
					monthStr = String.valueOf(activity.displayCalendar.get(2) + 1);
				}
				String dayStr = "";
				if (activity.displayCalendar.get(5) < 10) {
					// Days below ten get a leading zero, so the seventh becomes "07".
					dayStr = new StringBuilder("0").append(activity.displayCalendar.get(5)).toString();
				} else {
					dayStr = String.valueOf(activity.displayCalendar.get(5));
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("date", new StringBuilder(String.valueOf(activity.displayCalendar.get(1))).append("/")
						.append(monthStr).append("/")
						.append(dayStr)
						.toString());
				intent.putExtras(bundle);
				activity.setResult(-1, intent);
				activity.finish();
			} else {
				// For a date too far ahead, year, month and day are restored and the
				// prompt depends on dateTag.
				activity.displayCalendar.set(1, prevYear);
				activity.displayCalendar.set(2, prevMonth);
				activity.displayCalendar.set(5, prevDay);
				switch (activity.dateTag) {
				case 1:
					activity.showToastRes(R.string.choose_wrong_start_date_prompt);
					break;
				case 2:
					activity.showToastRes(R.string.choose_wrong_return_date_prompt);
					break;
				}
			}
		} else {
			activity.displayCalendar.set(1, prevYear);
			activity.displayCalendar.set(2, prevMonth);
			activity.displayCalendar.set(5, prevDay);
			switch (activity.dateTag) {
			case 1:
				activity.showToastRes(R.string.choose_wrong_start_current_date_prompt);
				break;
			case 2:
				activity.showToastRes(R.string.choose_wrong_return_start_date_prompt);
				break;
			case 3:
				activity.showToastRes(R.string.hotel_date_choose_title_show_flag);
				break;
			}
		}
	}
}
