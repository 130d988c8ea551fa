/*
 * Click listener for the order-fill activity whose onClick has an empty body, so a tap does
 * nothing.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

class OrderFillNoOpClickListener implements View.OnClickListener {
	final InternationalFlightOrderFillActivity activity;

	OrderFillNoOpClickListener(InternationalFlightOrderFillActivity aThis) {

		this.activity = aThis;

	}

	@Override
	public void onClick(View v) {

	}

}
