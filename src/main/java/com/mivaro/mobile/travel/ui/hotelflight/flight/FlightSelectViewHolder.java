/*
 * Caches one airline row's name and image views for FlightSelectAdapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.ImageView;
import android.widget.TextView;

class FlightSelectViewHolder {
    TextView companyName;
    ImageView flightImage;

    FlightSelectViewHolder() {
    }
}
