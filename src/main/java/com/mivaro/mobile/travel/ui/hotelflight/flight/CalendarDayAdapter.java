/*
 * Grid adapter for one month of calendar cells, reading its labels and boundary indices from the
 * calendar activity. Each cell shows weekLabels at its index. Positions up to leadingBlankCount
 * and from currentMonthStart on belong to neighbouring months. The cell whose index equals
 * highlightDay is drawn as selected, with a background chosen by the calendar type.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class CalendarDayAdapter extends BaseAdapter {
	private String calendarType;
	private Drawable.ConstantState defaultBackground;
	final CustomCalendarActivity activity;

	public CalendarDayAdapter(CustomCalendarActivity activity2, String type) {
		activity = activity2;
		calendarType = "";
		calendarType = type;
		// Sets the activity's inflater, which getView later reads back through the activity.
		activity2.inflater = (LayoutInflater) activity2.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return activity.weekLabels.size();
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view;
		CalendarItemViewHolder holder;
		if (convertView == null) {
			view = activity.inflater.inflate(R.layout.calendar_item, null);
			holder = new CalendarItemViewHolder();
			holder.dateView = (TextView) view;
			Drawable bg = view.getBackground();
			// The first inflated cell's background state is kept so every later bind can restore a
			// fresh copy of it.
			defaultBackground = bg == null ? null : bg.getConstantState();
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CalendarItemViewHolder) convertView.getTag();
		}
		holder.dateView.setText((CharSequence) activity.weekLabels.get(index));
		((TextView) view).setHeight(TravelUtils.dip2px(activity, 52.0f));
		holder.dateView.setEnabled(true);
		// Re-enabling and resetting the background first clears any selected look that a recycled
		// cell carried from another position.
		holder.dateView.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
		// days of the neighbouring months are greyed out
		if (index <= activity.leadingBlankCount) {
			holder.dateView.setTextColor(-7829368);
		} else if (index >= activity.currentMonthStart) {
			holder.dateView.setTextColor(-7829368);
		} else if (activity.highlightDay == -1 || index != activity.highlightDay) {
			holder.dateView.setTextColor(-16777216);
		} else {
			holder.dateView.setEnabled(false);
			holder.dateView.setTextColor(-1);
			// Types other than "flight" and "hotel" keep the default background on the selected
			// cell.
			if (calendarType.equals("flight")) {
				holder.dateView.setBackgroundResource(R.drawable.flight_calendar_select_bg);
			} else if (calendarType.equals("hotel")) {
				holder.dateView.setBackgroundResource(R.drawable.hotel_calendar_sel_bg);
			}
		}
		return view;
	}
}
