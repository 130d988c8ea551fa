/*
 * Opens FlightRuleNewActivity in its order-detail mode with the return leg's refund text;
 * OrderDetailHandler attaches it to the return flight's rule button.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;

class OrderDetailBackRuleClickListener implements View.OnClickListener {
	final OrderDetailHandler handler;

	OrderDetailBackRuleClickListener(OrderDetailHandler handler) {

		this.handler = handler;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("mFlag", "orderDetailRule");
		intent.putExtra("ticketRefund",
				handler.activity.returnTicketRefund);
		intent.setClass(handler.activity, FlightRuleNewActivity.class);
		handler.activity.startActivity(intent);

	}

}
