/*
 * Sends one flight order to FlightSelectPayModeActivity with its order ID, its total amount and a
 * fixed flag of "2", then finishes the activity reached through the FlightOrderAdapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightSelectPayModeActivity;

class FlightPayClickListener implements View.OnClickListener {

	/**
	 * The adapter whose activity field is used both to start the next screen and to be finished.
	 */
	final FlightOrderAdapter activity;
	final int ordersId;
	final Double totalAmount;
	
	FlightPayClickListener(FlightOrderAdapter activity, int ordersId,Double totalAmount) {
		this.activity = activity;
		this.ordersId = ordersId;
		this.totalAmount=totalAmount;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 		
		intent.setClass(activity.activity, FlightSelectPayModeActivity.class); 			
		intent.putExtra("ordersId", ordersId);
		intent.putExtra("flag", "2");
		// The amount is stored under the key "totleAmount", so the receiving screen must read that
		// exact key.
		intent.putExtra("totleAmount", totalAmount);
		activity.activity.startActivity(intent);	
		// Finishing after startActivity removes this screen from the back stack, so going back
		// from the pay screen skips it.
		activity.activity.finish();
	}
	
}
