/*
 * Holds the four text views of one StoreAddrAdapter row, plus a reference to that adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.widget.TextView;

class StoreAddrHolder {
	TextView addressView;
	TextView trafficTipView;
	TextView nameView;
	TextView telView;
	final StoreAddrAdapter adapter;
	StoreAddrHolder(StoreAddrAdapter paramStoreAddrAdapter) {
		this.adapter = paramStoreAddrAdapter;
	}
}
