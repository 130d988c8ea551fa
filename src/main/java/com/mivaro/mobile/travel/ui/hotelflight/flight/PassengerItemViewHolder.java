package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.TextView;

/**
 * Holds the name and ID text views of one passenger row.
 */
public class PassengerItemViewHolder {
	TextView nameView;
	TextView idView;
}
