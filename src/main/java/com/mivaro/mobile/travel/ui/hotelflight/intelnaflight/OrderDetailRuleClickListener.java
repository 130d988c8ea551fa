/*
 * Opens FlightRuleNewActivity in its order-detail mode with the outbound leg's refund text;
 * OrderDetailHandler attaches it to the outbound flight's rule button.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;

class OrderDetailRuleClickListener implements View.OnClickListener {
	final OrderDetailHandler handler;

	OrderDetailRuleClickListener(OrderDetailHandler handler) {
		this.handler = handler;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("mFlag", "orderDetailRule");
		intent.putExtra("ticketRefund", handler.activity.ticketRefund);
		intent.setClass(handler.activity, FlightRuleNewActivity.class);
		// Puts the same mFlag value again, so the intent's extras stay as set above.
		intent.putExtra("mFlag", "orderDetailRule");
		handler.activity.startActivity(intent);

	}

}
