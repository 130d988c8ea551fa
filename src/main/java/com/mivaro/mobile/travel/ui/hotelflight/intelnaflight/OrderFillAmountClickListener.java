/*
 * Starts payment for the amount parsed from contactInfo; Double.valueOf throws when that text
 * isn't a number.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

class OrderFillAmountClickListener implements View.OnClickListener {
	final InternationalFlightOrderFillActivity activity;

	OrderFillAmountClickListener(InternationalFlightOrderFillActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void onClick(View v) {
		activity.jumpToPay(Double.valueOf(activity.contactInfo));
	}

}
