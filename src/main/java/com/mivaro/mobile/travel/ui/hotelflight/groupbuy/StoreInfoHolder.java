/*
 * Holds the four text views of one StoreInfoAdapter row, so getView sets their text without
 * repeating the view lookups.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.widget.TextView;

class StoreInfoHolder {

	TextView addressView;
	TextView trafficTipView;
	TextView nameView;
	TextView telView;
	final StoreInfoAdapter adapter;

	StoreInfoHolder(StoreInfoAdapter paramStoreInfoAdapter) {
		this.adapter = paramStoreInfoAdapter;
	}

}
