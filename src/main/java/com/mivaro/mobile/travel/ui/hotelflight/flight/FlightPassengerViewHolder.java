package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.TextView;

/**
 * Holds the child views of one passenger row of the flight order detail (FlightPassengerAdapter).
 */
class FlightPassengerViewHolder {
    final FlightPassengerAdapter adapter;
    TextView customerName, customerId, customerIdNumber, price, oilPrice, account, itinerary,
            insuranceNo, status, insurance;

    FlightPassengerViewHolder(FlightPassengerAdapter adapter) {
        this.adapter = adapter;
    }
}
