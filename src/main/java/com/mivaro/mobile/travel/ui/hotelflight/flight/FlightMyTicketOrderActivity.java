/*
 * Shows the flight ticket order screen with a fixed title and three order entries, each wired to
 * this activity's click handler.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

public class FlightMyTicketOrderActivity extends SuningSlidingWrapperActivity implements View.OnClickListener {

	private LinearLayout orderItem01Layout, orderItem02Layout, orderItem03Layout;

	/**
	 * Must run after setContentView, since it looks up the entries in that layout.
	 */
	private void bindViews() {
		orderItem01Layout = (LinearLayout) findViewById(R.id.flight_order_center_item01);
		orderItem02Layout = (LinearLayout) findViewById(R.id.flight_order_center_item02);
		orderItem03Layout = (LinearLayout) findViewById(R.id.flight_order_center_item03);
	}

	private void setListeners() {
		orderItem01Layout.setOnClickListener(this);
		orderItem02Layout.setOnClickListener(this);
		orderItem03Layout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_ticket_order);
		setTitleText("我的机票");
		bindViews();
		setListeners();
	}

	@Override
	public void onClick(View v) {
		// No case matches any id, so every click, including those on the three entries, returns
		// without effect.
		switch (v.getId()) {
		default:
			return;
		}
	}
}
