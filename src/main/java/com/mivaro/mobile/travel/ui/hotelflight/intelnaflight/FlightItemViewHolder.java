/*
 * Caches the nine TextViews of one passenger row in the row's tag, so a recycled row needs no new
 * findViewById lookups.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.widget.TextView;

public class FlightItemViewHolder {
	TextView customerName;
	TextView customerId;
	TextView flightPrice;
	TextView oilPrice;
	TextView account;
	TextView itinerary;
	TextView insuranceNo;
	TextView status;
	TextView insurance;
}
