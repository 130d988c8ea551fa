package com.mivaro.mobile.travel.ui.hotelflight.flight;

import java.util.Comparator;
import java.util.Map;

class FlightPriceComparator implements Comparator {

	final FlightActivity activity;

	FlightPriceComparator(FlightActivity activity) {
		this.activity = activity;
	}

	/**
	 * The boxed value from comparePrice becomes the comparator result. priceAscending chooses
	 * which map goes first.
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
