/*
 * Orders flight maps by the dates parsed from getFlightTitle of each map using the given
 * dateFormat. The order is ascending when the activity's timeAscending flag is set and descending
 * otherwise, because the flag swaps which parsed date is compared against the other.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Map;

import com.mivaro.mobile.sdk.log.Logger;

class FlightDateComparator implements Comparator {

	final FlightActivity activity;
	final SimpleDateFormat dateFormat;

	FlightDateComparator(FlightActivity activity, SimpleDateFormat dateFormat) {
		this.activity = activity;
		this.dateFormat = dateFormat;
	}

	public int compareDates(Map m1, Map m2) {
		int result = 0;
		try {
			result = activity.timeAscending ? dateFormat.parse(
					activity.getFlightTitle(m1)).compareTo(
					dateFormat.parse(activity.getFlightTitle(m2))) : dateFormat
					.parse(activity.getFlightTitle(m2)).compareTo(
							dateFormat.parse(activity.getFlightTitle(m1)));
		} catch (ParseException e) {
			// If either title fails to parse, the error is logged and the pair compares as equal
			// (0).
			Logger.errorTrace(this, e);
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDates((Map) lhs, (Map) rhs);
	}

}
