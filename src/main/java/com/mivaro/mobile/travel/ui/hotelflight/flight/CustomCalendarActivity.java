/*
 * Shows one month as a 42-cell grid of day labels and lets the user move between months and pick a
 * day. onCreate records the device date as today. readIntentExtras then applies the selected date
 * and an optional display date from the intent and sets the title, and buildMonth(0) fills the
 * labels. Cells run Sunday first, with trailing days of the previous month before day 1 and
 * leading days of the next month after the last day. The header refresh is posted to the
 * main-thread handler instead of being run inline.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomCalendarActivity extends SuningSlidingWrapperActivity {
	ArrayList weekLabels;
	ArrayList dayLabels;
	/** 月视图中展示的都应该是月份实际天数数据的天数，超过的天数不能展示，只占位 */
	int currentMonthStart;
	
	Calendar displayCalendar;
	Calendar selectedCalendar;

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	
	private String fromSource = "";

	/**
	 * Number of previous-month cells minus one; adding it to a day of month gives that day's
	 * 0-based grid position.
	 */
	int leadingBlankCount;
	int todayDay, todayMonth, todayYear;
	/**
	 * Holds a day of month until buildMonth runs, and the grid position of that day afterwards; -1
	 * turns the conversion off.
	 */
	int highlightDay;
	int dateTag;

	private final Handler handler = new Handler();

	LayoutInflater inflater;

	private Button backButton;
	private RelativeLayout headerLayout;
	ImageView backDateButton;
	private ImageView nextDateButton;
	
	TextView dateTextView;
	private TextView titleTextView;

	private GridView calendarGrid;

	CalendarDayAdapter calendarAdapter;



	/**
	 * Posting queues the header refresh behind the current work on the main thread, so during
	 * onCreate it runs after setup has finished.
	 */
	private void refreshLater() {
		handler.post(new CalendarHeaderRefreshTask(this));
	}

	/**
	 * @描述：读取进入月视图时携带的参数
	 */
	private void readIntentExtras() {
		Intent intent = CustomCalendarActivity.this.getIntent();
		
		// A missing extra comes back as -1 and falls back to today. These defaults are read before
		// the year, month and day extras below can change the today fields. Month values follow
		// Calendar.MONTH, where January is 0.
		selectedYear = intent.getIntExtra("mflagyear", -1);
		if (selectedYear == -1) {
			selectedYear = todayYear;
		}
		
		selectedMonth = intent.getIntExtra("mflagmonth", -1);
		if (selectedMonth == -1) {
			selectedMonth = todayMonth;
		}
		
		selectedDay = intent.getIntExtra("mflagday", -1);
		if (selectedDay == -1) {
			selectedDay = todayDay;
		}

		selectedCalendar.set(Calendar.YEAR, selectedYear);
		selectedCalendar.set(Calendar.MONTH, selectedMonth);
		selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
		selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
		selectedCalendar.set(Calendar.MINUTE, 0);
		selectedCalendar.set(Calendar.SECOND, 0);
		selectedCalendar.set(Calendar.MILLISECOND, 0);
		
		
		// The year, month and day extras replace the today fields and move displayCalendar, so the
		// grid can open on a month other than the device's current one.
		if(intent.getIntExtra("year", -1) != -1){
			todayYear = intent.getIntExtra("year", -1);
			displayCalendar.set(Calendar.YEAR, todayYear);
		}
		if(intent.getIntExtra("month", -1) != -1){
			todayMonth = intent.getIntExtra("month", -1);
			displayCalendar.set(Calendar.MONTH, todayMonth);
		}
		if(intent.getIntExtra("day", -1) != -1){
			todayDay = intent.getIntExtra("day", -1);
			displayCalendar.set(Calendar.DAY_OF_MONTH, todayDay);
		}

		highlightDay = todayDay;
		dateTag = intent.getIntExtra("tag", 0);

		// Tags 1 and 2 pick flight date titles and tag 3 picks a hotel date title; any other tag
		// keeps the title from the layout.
		switch (dateTag) {
		case 1:
			titleTextView.setText(R.string.flight_forth_date_choose_title);
			break;
		case 2:
			titleTextView.setText(R.string.flight_back_date_choose_title);
			break;
		case 3:
			titleTextView.setText(R.string.hotel_choose_live_date_title);
			break;
		}

		/** 展示的是当前月份时，隐藏向前翻页控件*/
		Calendar cal = Calendar.getInstance();
		// Compares the displayed month with the device's current month, not with the selected
		// date.
		if (todayYear == cal.get(Calendar.YEAR) && todayMonth == cal.get(Calendar.MONTH)) {
			backDateButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Appends labels to dayLabels without clearing the list. Suppose the target month starts on a
	 * Wednesday: DAY_OF_WEEK is 4, so blankCount is 3. With a 30-day previous month, daysleft is
	 * 27 and the labels 28, 29, 30 come first. leadingBlankCount becomes 2, so day 15 sits at grid
	 * index 17. A 31-day month brings the list to 34, and 8 next-month labels fill it to 42.
	 */
	public void buildMonth(int monthIncrement) {
		/** 获取目标月第一天是星期几 */
		displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
		displayCalendar.add(Calendar.MONTH, monthIncrement);
		int blankCount = displayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		displayCalendar.add(Calendar.MONTH, -1);
		int daysofpremonth = displayCalendar
				.getActualMaximum(Calendar.DAY_OF_MONTH); // 上个月的天数
		int daysleft = daysofpremonth - blankCount;
		leadingBlankCount = blankCount - 1;
		/** 将上月的日期加入到list */
		for(int i = 1; i <= blankCount; i++){
			dayLabels.add(String.valueOf(daysleft + i));
		}

		displayCalendar.add(Calendar.MONTH, 1); // 回到当前月份
		
		if (highlightDay != -1) {
			displayCalendar.set(Calendar.DAY_OF_MONTH, highlightDay);
		}
		
		int numberOfDays = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 列出本月的天数
		int domvalue = displayCalendar.get(Calendar.DAY_OF_MONTH);
		if (highlightDay != -1) {
			highlightDay = domvalue + leadingBlankCount;
		}
		for (int i = 1; i <= numberOfDays; i++) {
			dayLabels.add(String.valueOf(i));
		}
		
		
		// 用下月日期补齐 6 行 x 7 列
		int count = 42 - dayLabels.size();
		// Records the list size before the next-month padding, which is the index of the first
		// next-month cell.
		currentMonthStart = dayLabels.size();
		for (int i = 1; i <= count; i++) {
			dayLabels.add(String.valueOf(i));
		}

		refreshLater();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.calendar);
		
		headerLayout = (RelativeLayout) this.findViewById(R.id.flight_header);
		titleTextView = (TextView) this.findViewById(R.id.title);
		
		weekLabels = new ArrayList();
		dayLabels = new ArrayList();
		displayCalendar = Calendar.getInstance();
		selectedCalendar = Calendar.getInstance();

		backDateButton = (ImageView) findViewById(R.id.back_date);
		nextDateButton = (ImageView) findViewById(R.id.next_date);
		dateTextView = (TextView) findViewById(R.id.date_text);

		backButton = (Button) findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CalendarBackClickListener(this));

		final CalendarNavigationClickListener listener = new CalendarNavigationClickListener(this);
		backDateButton.setOnClickListener(listener);
		nextDateButton.setOnClickListener(listener);
		dateTextView.setOnClickListener(listener);

		// The "from" extra is passed to the day adapter; this call needs the launching intent to
		// carry an extras bundle.
		fromSource = CustomCalendarActivity.this.getIntent().getExtras().getString("from");
		
		/** 初始化日历grid */
		calendarGrid = (GridView) this.findViewById(R.id.calendar);
		calendarAdapter = new CalendarDayAdapter(this, fromSource);
		calendarGrid.setAdapter(calendarAdapter);
		calendarGrid.setOnItemClickListener(new CalendarItemClickListener(this));

		// The today fields are taken from the fresh Calendar before readIntentExtras runs, because
		// it uses them as defaults.
		todayDay = displayCalendar.get(Calendar.DAY_OF_MONTH);
		todayMonth = displayCalendar.get(Calendar.MONTH);
		todayYear = displayCalendar.get(Calendar.YEAR);
		
			
		readIntentExtras();
		
		buildMonth(0);
	}
}
