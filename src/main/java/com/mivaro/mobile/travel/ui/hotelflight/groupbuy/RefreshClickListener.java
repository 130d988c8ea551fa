/*
 * Click handler that calls removeOverlay on its HotelGroupListActivity; it ignores which view was
 * clicked.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final HotelGroupListActivity activity;

	RefreshClickListener(HotelGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		this.activity.removeOverlay();
	}
}
