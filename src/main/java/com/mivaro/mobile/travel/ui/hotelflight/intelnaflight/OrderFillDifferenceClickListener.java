/*
 * Starts payment for passengerCount minus insuranceCount, e.g. 3 and 1 give jumpToPay(2).
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

class OrderFillDifferenceClickListener implements View.OnClickListener {
	final InternationalFlightOrderFillActivity activity;

	OrderFillDifferenceClickListener(InternationalFlightOrderFillActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void onClick(View v) {
		activity.jumpToPay(activity.passengerCount - activity.insuranceCount);
	}

}
