/*
 * Caches one row's views so an adapter need not look them up again; two kinds of row share this
 * holder.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.Button;
import android.widget.TextView;

class ItemViewHolder {
    TextView tagView;
	Button actionButton;
	TextView nameView;
    TextView phoneView;
	TextView addressView;
    TextView postcodeView;
    // cabin row of the flight list (FlightListAdapter.getChildView)
    TextView priceText, discountText, roomText, offerText, returnPriceText;
    Button orderButton;
}
