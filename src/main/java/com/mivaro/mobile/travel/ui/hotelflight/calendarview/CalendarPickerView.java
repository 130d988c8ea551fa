/*
 * Shows a scrolling list of months, from the minimum date's month up to the last month that starts
 * before the maximum date. Each row has a title, a weekday header and six week rows of
 * CalendarCellView. init sets the bounds and the month list, and must run before any
 * FluentInitializer call. Taps reach onCellClicked through one shared CellClickListener, which
 * reads the Date tag that each selectable cell carries. selectedDates is the state everything
 * shares: select changes it, and MonthAdapter.getView reads it through rangeStateOf and isSelected
 * to redraw the cells after notifyDataSetChanged.
 */
package com.mivaro.mobile.travel.ui.hotelflight.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Month-by-month date picker (one list row per month, a grid of CalendarCellView days in each).
 * Days from the minimum date's day up to, not including, the maximum date can be tapped. A tap
 * selects the day and reports it to the OnDateSelectedListener; in RANGE mode a later second tap
 * closes the range and any other tap starts a new one.
 */
public class CalendarPickerView extends ListView {

    /** Told about every tapped (selectable) day. */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Seven headings, Sunday first, matching the grid, which starts every week on Sunday.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Each entry is midnight on the first day of a shown month.
     */
    private final List<Calendar> months = new ArrayList<Calendar>();
    /**
     * Holds at most two days, each at midnight; in RANGE mode the second is always after the
     * first.
     */
    private final List<Date> selectedDates = new ArrayList<Date>();
    private final MonthAdapter monthAdapter = new MonthAdapter();
    /**
     * minDay is normalized to midnight, but maxTime keeps the exact instant. A maxDate of 10:00 on
     * the 20th therefore still lets the 20th be picked; a maxDate at midnight of the 20th does
     * not.
     */
    private long minDay;
    private long maxTime;
    private boolean markToday;
    private SelectionMode mode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(monthAdapter);
    }

    /**
     * Shows the months from minDate to maxDate with nothing selected; markToday marks today's
     * cell. The returned initializer sets the mode and the preselected dates.
     */
    public FluentInitializer init(Date minDate, Date maxDate, boolean markToday) {
        this.minDay = dayStart(minDate).getTimeInMillis();
        this.maxTime = maxDate.getTime();
        this.markToday = markToday;
        // The selection is cleared but the mode is kept from any earlier call.
        selectedDates.clear();
        months.clear();
        Calendar month = dayStart(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Example: min 15 Jan and max 00:00 on 1 Mar give January and February; March starts at
        // maxTime, so it is excluded.
        while (month.getTimeInMillis() < maxTime) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        monthAdapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** The selected days (start of day), in the order they were picked. */
    public List<Date> getSelectedDates() {
        // A new list, so changing it does not change the selection.
        return new ArrayList<Date>(selectedDates);
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode selectionMode) {
            // Switching the mode drops the selection, so inMode must be called before
            // withSelectedDates or the preselected dates are lost.
            mode = selectionMode;
            selectedDates.clear();
            monthAdapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            List<Date> dates = new ArrayList<Date>();
            dates.add(date);
            return withSelectedDates(dates);
        }

        /** Dates outside the shown range are skipped; the list scrolls to the first one kept. */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            // Each date is normalized to midnight and goes through select, so RANGE rules apply.
            // In RANGE mode, [5 Mar, 3 Mar] ends as [3 Mar] because 3 Mar is not after 5 Mar. Null
            // dates are skipped.
            for (Date date : dates) {
                if (date != null && isSelectable(dayStart(date).getTimeInMillis())) {
                    select(dayStart(date).getTime());
                }
            }
            monthAdapter.notifyDataSetChanged();
            // Scrolls to the month row of the first kept date, matched on year and month.
            if (!selectedDates.isEmpty()) {
                Calendar first = dayStart(selectedDates.get(0));
                for (int i = 0; i < months.size(); i++) {
                    Calendar m = months.get(i);
                    if (m.get(Calendar.YEAR) == first.get(Calendar.YEAR)
                            && m.get(Calendar.MONTH) == first.get(Calendar.MONTH)) {
                        setSelection(i);
                        break;
                    }
                }
            }
            return this;
        }
    }

    private boolean isSelectable(long day) {
        // Inclusive at the start of the minimum day, exclusive at the exact maximum instant.
        return day >= minDay && day < maxTime;
    }

    private void select(Date day) {
        // Example in RANGE mode with [3 Mar] selected: picking 7 Mar gives [3 Mar, 7 Mar], and
        // picking 1 Mar gives [1 Mar]. Once two days are held, any pick starts over with a single
        // day. SINGLE mode always keeps exactly one.
        if (mode == SelectionMode.RANGE && selectedDates.size() == 1
                && day.after(selectedDates.get(0))) {
            selectedDates.add(day);
        } else {
            selectedDates.clear();
            selectedDates.add(day);
        }
    }

    /**
     * Reached only for selectable days, since other cells carry no tag. The listener gets the same
     * Date that was added to the selection, after the redraw is requested.
     */
    final void onCellClicked(Date day) {
        select(day);
        monthAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDateSelected(day);
        }
    }

    /**
     * Uses the default time zone. Every day value in this class is compared as this midnight in
     * millis, which is what makes the exact equality in rangeStateOf and isSelected work.
     */
    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private RangeState rangeStateOf(long day) {
        // A RANGE pick with only one end shows through isSelected alone; no range states are given
        // until both ends exist.
        if (mode != SelectionMode.RANGE || selectedDates.size() < 2) {
            return RangeState.NONE;
        }
        long first = selectedDates.get(0).getTime();
        long last = selectedDates.get(1).getTime();
        if (day == first) {
            return RangeState.FIRST;
        } else if (day == last) {
            return RangeState.LAST;
        } else if (day > first && day < last) {
            return RangeState.MIDDLE;
        }
        return RangeState.NONE;
    }

    /**
     * A linear scan, at most two entries.
     */
    private boolean isSelected(long day) {
        for (Date date : selectedDates) {
            if (date.getTime() == day) {
                return true;
            }
        }
        return false;
    }

    /** Cell background: the chosen days and range ends dark, the inside of a range light. */
    private static StateListDrawable cellBackground() {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the selected color wins over
        // the range-middle color; the empty state set comes last as the fallback.
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFF117EB9));
        drawable.addState(new int[]{R.attr.state_range_middle}, new ColorDrawable(0xFFBFE0F2));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private class CellClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cells outside the selectable range have a null tag, so a tap on them does nothing.
            Object day = v.getTag();
            if (day instanceof Date) {
                onCellClicked((Date) day);
            }
        }
    }

    private class MonthAdapter extends BaseAdapter {
        private final CellClickListener cellClickListener = new CellClickListener();

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is taken to be a month view built by createMonthView, since this
            // adapter has a single view type.
            LinearLayout monthView = (LinearLayout) convertView;
            if (monthView == null) {
                monthView = createMonthView(parent.getContext());
            }
            Calendar month = months.get(position);
            ((TextView) monthView.getChildAt(0)).setText(month.get(Calendar.YEAR) + "年"
                    + (month.get(Calendar.MONTH) + 1) + "月");
            // Today is recomputed on each bind, so the mark follows the clock across midnight.
            long today = dayStart(new Date()).getTimeInMillis();
            Calendar day = (Calendar) month.clone();
            // Steps back to the Sunday on or before the 1st. If the 1st is a Wednesday (4), it
            // adds SUNDAY (1) − 4 = −3 days.
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
            // Six weeks cover any month: a 31-day month starting on a Saturday spans six rows.
            for (int week = 0; week < 6; week++) {
                // Week rows start at child 2, after the title and the weekday header.
                LinearLayout row = (LinearLayout) monthView.getChildAt(2 + week);
                boolean rowInMonth = false;
                for (int i = 0; i < 7; i++) {
                    CalendarCellView cell = (CalendarCellView) row.getChildAt(i);
                    long time = day.getTimeInMillis();
                    boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    boolean selectable = inMonth && isSelectable(time);
                    rowInMonth |= inMonth;
                    cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                    // getTime gives a new Date for each cell; days that are not selectable get
                    // null, which CellClickListener ignores.
                    cell.setTag(selectable ? day.getTime() : null);
                    cell.setCurrentMonth(inMonth);
                    cell.setSelectable(selectable);
                    cell.setToday(markToday && time == today);
                    cell.setRangeState(inMonth ? rangeStateOf(time) : RangeState.NONE);
                    cell.setSelected(inMonth && isSelected(time));
                    // The color depends on setSelected just above: white on the selected
                    // background, black for selectable days, light gray otherwise.
                    cell.setTextColor(cell.isSelected() ? Color.WHITE
                            : selectable ? Color.BLACK : Color.LTGRAY);
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Rows without a day of this month are hidden. A 28-day February starting on
                // Sunday uses four rows and hides two.
                row.setVisibility(rowInMonth ? View.VISIBLE : View.GONE);
            }
            return monthView;
        }

        private LinearLayout createMonthView(Context context) {
            int cellHeight = TravelUtils.dip2px(context, 44);
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setPadding(0, cellHeight / 4, 0, cellHeight / 4);
            monthView.addView(title);
            LinearLayout header = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView weekDay = new TextView(context);
                weekDay.setGravity(Gravity.CENTER);
                weekDay.setText(WEEK_DAYS[i]);
                header.addView(weekDay, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            monthView.addView(header);
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                for (int i = 0; i < 7; i++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setBackgroundDrawable(cellBackground());
                    cell.setOnClickListener(cellClickListener);
                    // Zero width with weight 1 gives seven equal columns, each of fixed height.
                    row.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
                }
                monthView.addView(row);
            }
            return monthView;
        }
    }
}
