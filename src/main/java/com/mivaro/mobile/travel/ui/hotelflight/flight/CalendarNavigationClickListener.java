/*
 * Routes the calendar's previous-month, next-month and header taps. Each tap changes
 * displayCalendar, highlightDay and the back button before asking the activity to rebuild its
 * grid. Landing on today's stored month rebuilds with 0 and highlights todayDay. Other permitted
 * steps undo the month change, clear the highlight and call buildMonth with the step direction, -1
 * or 1.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

import com.mivaro.mobile.travel.R;

import java.util.Calendar;

class CalendarNavigationClickListener implements View.OnClickListener {
	final CustomCalendarActivity activity;

	CalendarNavigationClickListener(CustomCalendarActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_date:
			// The step is applied first, and the result is compared with the current year and
			// month before anything is rebuilt.
			activity.displayCalendar.add(2, -1);
			if (activity.displayCalendar.get(1) > Calendar.getInstance().get(1)) {
				if (activity.displayCalendar.get(1) == activity.todayYear
						&& activity.displayCalendar.get(2) == activity.todayMonth) {
					activity.highlightDay = activity.todayDay;
					activity.buildMonth(0);
				} else {
					// The month is put back before buildMonth(-1), so buildMonth receives the
					// month shown before the tap.
					activity.displayCalendar.add(2, 1);
					activity.highlightDay = -1;
					activity.buildMonth(-1);
				}
			} else if (activity.displayCalendar.get(1) == Calendar.getInstance().get(1)
					&& activity.displayCalendar.get(2) >= Calendar.getInstance().get(2)) {
				if (activity.displayCalendar.get(1) == activity.todayYear
						&& activity.displayCalendar.get(2) == activity.todayMonth) {
					activity.highlightDay = activity.todayDay;
					activity.buildMonth(0);
				} else {
					activity.displayCalendar.add(2, 1);
					activity.highlightDay = -1;
					activity.buildMonth(-1);
				}
			}
			// The back button hides once the current month is displayed.
			if (activity.displayCalendar.get(1) == Calendar.getInstance().get(1)
					&& activity.displayCalendar.get(2) == Calendar.getInstance().get(2)) {
				activity.backDateButton.setVisibility(View.GONE);
				return;
			}
			return;
		case R.id.next_date:
			activity.displayCalendar.add(2, 1);
			if (activity.displayCalendar.get(1) == Calendar.getInstance().get(1)) {
				if (activity.displayCalendar.get(2) >= Calendar.getInstance().get(2)) {
					if (activity.displayCalendar.get(1) == activity.todayYear
							&& activity.displayCalendar.get(2) == activity.todayMonth) {
						activity.highlightDay = activity.todayDay;
						activity.buildMonth(0);
					} else {
						activity.displayCalendar.add(2, -1);
						activity.highlightDay = -1;
						activity.buildMonth(1);
					}
				}
			} else if (activity.displayCalendar.get(1) == activity.todayYear
					&& activity.displayCalendar.get(2) == activity.todayMonth) {
				activity.highlightDay = activity.todayDay;
				activity.buildMonth(0);
			} else {
				// Restores the month shown before the tap ahead of buildMonth(1), mirroring the
				// back case.
				activity.displayCalendar.add(2, -1);
				activity.highlightDay = -1;
				activity.buildMonth(1);
			}
			// The back button is shown after every next tap.
			activity.backDateButton.setVisibility(View.VISIBLE);
			return;
		case R.id.date_text:
			// The three-int set takes year, month and day, jumping straight to the stored today
			// fields.
			activity.displayCalendar.set(activity.todayYear, activity.todayMonth, activity.todayDay);
			activity.highlightDay = activity.todayDay;
			activity.buildMonth(0);
			if (activity.displayCalendar.get(1) == Calendar.getInstance().get(1)
					&& activity.displayCalendar.get(2) == Calendar.getInstance().get(2)) {
				activity.backDateButton.setVisibility(View.GONE);
				return;
			} else {
				activity.backDateButton.setVisibility(View.VISIBLE);
				return;
			}
		default:
			return;
		}
	}
}
