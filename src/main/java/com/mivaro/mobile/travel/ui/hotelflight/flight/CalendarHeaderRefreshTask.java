/*
 * Runnable that moves the newly built day labels from dayLabels into weekLabels, empties
 * dayLabels, refreshes the grid, and rewrites the header for displayCalendar's year and month.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.mivaro.mobile.travel.R;

class CalendarHeaderRefreshTask implements Runnable {
	final CustomCalendarActivity activity;

	CalendarHeaderRefreshTask(CustomCalendarActivity activity2) {
		activity = activity2;
	}

	@Override
	public void run() {
		activity.weekLabels.clear();
		for (int i = 0; i < activity.dayLabels.size(); i++) {
			activity.weekLabels.add(i, (String) activity.dayLabels.get(i));
		}
		activity.dayLabels.clear();
		activity.calendarAdapter.notifyDataSetChanged();
		String monthStr = "";
		// Calendar field 2 is MONTH, which is zero-based, so one is added and single digits get a
		// leading zero; e.g. a MONTH of 2 becomes "03".
		if (activity.displayCalendar.get(2) + 1 < 10) {
			monthStr = new StringBuilder("0").append(activity.displayCalendar.get(2) + 1).toString();
		} else {
			monthStr = String.valueOf(activity.displayCalendar.get(2) + 1);
		}
		String dateStr = new StringBuilder(String.valueOf(activity.displayCalendar.get(1))).append(activity.getResources()
				.getString(R.string.flight_order_detail_year_prompt))
				.toString();
		String dateStrOne = new StringBuilder(String.valueOf(activity.displayCalendar.get(1))).append(activity.getResources()
				.getString(R.string.flight_order_detail_year_prompt))
				.append(monthStr)
				.toString();
		String dateString = new StringBuilder(String.valueOf(activity.displayCalendar.get(1))).append(activity.getResources()
				.getString(R.string.flight_order_detail_year_prompt))
				.append(monthStr)
				.append(activity.getResources().getString(R.string.flight_order_detail_month_prompt))
				.toString();
		// the month number is shown in red
		SpannableStringBuilder style = new SpannableStringBuilder(dateString);
		// The span runs from the end of the year-plus-suffix text to the end of the month digits,
		// so it covers exactly the two month characters.
		style.setSpan(new ForegroundColorSpan(-65536), dateStr.length(), dateStrOne.length(),
				33);
		activity.dateTextView.setText(style);
	}
}
