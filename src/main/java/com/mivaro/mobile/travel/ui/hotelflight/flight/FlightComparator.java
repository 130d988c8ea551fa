/*
 * Sorts flight maps by passing each pair to FlightActivity.comparePrice unchanged.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import java.util.Comparator;
import java.util.Map;

class FlightComparator implements Comparator {

	final FlightActivity activity;

	FlightComparator(FlightActivity activity) {
		this.activity = activity;
	}

	/**
	 * The order follows comparePrice(m1, m2) directly and ignores priceAscending.
	 */
	public int compareMaps(Map m1, Map m2) {
		return activity.comparePrice(m1, m2);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// An argument that is not a Map fails here with ClassCastException.
		return compareMaps((Map) lhs, (Map) rhs);
	}

}
