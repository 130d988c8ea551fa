/*
 * Caches one row's views so a list adapter need not look them up again; traveller fields and
 * flight-row fields share this holder.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.ImageView;
import android.widget.TextView;

class PassengerViewHolder {
	ImageView iconView;
	TextView idCodeView, nameView, lastNameView, firstNameView, cardTypeView, travellerTypeView, birthdayView;
	ImageView arrowView;
	// flight row of the flight list (FlightListAdapter.getGroupView)
	TextView companyNameText, priceText, discountText, startTimeText, offerPriceText, endTimeText, backTicketText;
	ImageView flightImage, arrowImage;
}
