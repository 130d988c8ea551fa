/*
 * Holds the six text views of one hotel order row for reuse by HotelOrderCenterAdapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.TextView;

class HotelOrderItemViewHolder {
	TextView orderNoView;
	TextView hotelNameView; 
	TextView roomAmountView;
	TextView totalPriceView;
	TextView createDateView;
	TextView statusView;
}
