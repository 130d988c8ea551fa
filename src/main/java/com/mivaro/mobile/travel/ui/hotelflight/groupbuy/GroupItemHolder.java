/*
 * Holds a row's child views, looked up once when GroupBuyListAdapter inflates the row, so recycled
 * rows skip the findViewById calls.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.utils.CancelLineTextView;

class GroupItemHolder {
	TextView hotelNameView;
	TextView districtView;
	TextView presentPriceView;
	CancelLineTextView originalPriceView;
	ImageView imageView;
	TextView saleCountView;
}
