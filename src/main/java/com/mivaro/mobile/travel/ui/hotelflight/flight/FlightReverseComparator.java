package com.mivaro.mobile.travel.ui.hotelflight.flight;

import java.util.Comparator;
import java.util.Map;

class FlightReverseComparator implements Comparator {

	final FlightActivity activity;

	FlightReverseComparator(FlightActivity activity) {
		this.activity = activity;
	}

	/**
	 * priceAscending swaps the arguments to comparePrice, so one call gives either ascending or
	 * descending order.
	 */
	public int compareMaps(Map m1, Map m2) {
		return activity.priceAscending ? activity.comparePrice(m1, m2).intValue()
				: activity.comparePrice(m2, m1).intValue();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareMaps((Map) lhs, (Map) rhs);
	}

}
