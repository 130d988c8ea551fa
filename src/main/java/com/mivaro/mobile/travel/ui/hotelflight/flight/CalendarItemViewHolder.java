/*
 * Keeps a calendar cell's text view, which is the whole inflated cell.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.TextView;

class CalendarItemViewHolder {
	TextView dateView;
}
