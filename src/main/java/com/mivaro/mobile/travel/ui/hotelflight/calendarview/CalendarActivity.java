/*
 * Opens a date picker whose mode comes from the integer "tag" intent extra: 1 picks a single
 * departure date, 2 picks a single return date, and 3 picks a date range. onCreate first shifts
 * the bound calendars relative to now, then binds the picker view. setupCalendar then reads those
 * bounds and the date extras to initialise the view and attach a listener that receives the chosen
 * dates. Any other tag leaves the picker uninitialised.
 */
package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

import android.os.Bundle;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends SuningSlidingWrapperActivity {

    CalendarPickerView calendarPickerView;

    private final Calendar maxDateCalendar = Calendar.getInstance();
    private final Calendar minDateCalendar = Calendar.getInstance();
    private final Calendar rangeEndCalendar = Calendar.getInstance();
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar returnCalendar = Calendar.getInstance();

    List selectedDates = new ArrayList();

    private void initCalendarView() {
        this.calendarPickerView = ((CalendarPickerView) findViewById(R.id.calendar_view));
    }

    private void setupCalendar() {
        switch (getIntent().getExtras().getInt("tag")) {
            case 1:
                setTitleText("去程日期选择");
                // The month extra goes straight into Calendar.set, so it is 0-based (January is
                // 0), and the time of day stays at the current time.
                startCalendar.set(getIntent().getExtras().getInt("year"),getIntent().getExtras().getInt("month"), getIntent().getExtras().getInt("day"));

                // The selectable window runs from now to one year ahead, with the incoming date
                // preselected.
                calendarPickerView.init( new Date(), maxDateCalendar.getTime(),true).inMode(SelectionMode.SINGLE).withSelectedDate(startCalendar.getTime());
                calendarPickerView.setOnDateSelectedListener(new SingleSelectListener(CalendarActivity.this));
                break;
            case 2:
                setTitleText("返程日期选择");
                startCalendar.set(getIntent().getExtras().getInt("mflagyear"),getIntent().getExtras().getInt("mflagmonth"), getIntent().getExtras().getInt("mflagday"));
                returnCalendar.set(getIntent().getExtras().getInt("year"),getIntent().getExtras().getInt("month"), getIntent().getExtras().getInt("day"));

                // The window starts at the departure date from the mflag extras, so no return date
                // earlier than departure can be picked.
                calendarPickerView.init( startCalendar.getTime(), maxDateCalendar.getTime(),false).inMode(SelectionMode.SINGLE);
                calendarPickerView.setOnDateSelectedListener(new ReturnSelectListener(CalendarActivity.this));
                break;
            case 3:
                setTitleText("日期选择");
                ArrayList ds  = new ArrayList();
                // Both extras are epoch milliseconds.
                ds.add(new Date(getIntent().getExtras().getLong("liveDate")));
                ds.add(new Date(getIntent().getExtras().getLong("leaveDate")));
                calendarPickerView.init( new Date(), rangeEndCalendar.getTime(),true).inMode(SelectionMode.RANGE).withSelectedDates(ds);
                calendarPickerView.setOnDateSelectedListener(new RangeSelectListener(CalendarActivity.this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_list_view);
        // These offsets must be applied before setupCalendar reads the bounds; opened on 10 May,
        // the single-date window ends 10 May next year and the range window ends 10 August.
        maxDateCalendar.add(Calendar.YEAR, 1);
        minDateCalendar.add(Calendar.YEAR, -1);
        rangeEndCalendar.add(Calendar.MONTH, 3);

        // The view lookup must come before setupCalendar, which calls init on it.
        initCalendarView();
        setupCalendar();
    }
}
