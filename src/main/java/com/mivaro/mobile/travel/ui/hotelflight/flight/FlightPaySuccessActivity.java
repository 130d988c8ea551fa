/*
 * Confirms a completed flight payment. The order id from the intent feeds both the order button
 * and the back key, and each opens FlightOrderDetailActivity for that order. The other button
 * opens FlightTrackActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;

/**
 * 功能描述：机票支付成功界面
 * 
 */
public class FlightPaySuccessActivity extends SuningBusinessTravelActivity implements
		View.OnClickListener {

	private Button shoppingButton, orderButton;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_pay_success);
		setTitleFromResource(R.string.flight_pay_success_order_string);
		// The intent must carry extras; a missing "orderId" gives null, which is passed on
		// unchanged.
		orderId = getIntent().getExtras().getString("orderId");
		initViews();
	}

	private void initViews() {
		shoppingButton = (Button) findViewById(R.id.flight_pay_success_btn_shopping);
		orderButton = (Button) findViewById(R.id.flight_pay_success_btn_order);
		shoppingButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flight_pay_success_btn_shopping) {
			Intent intent = new Intent();
			intent.setClass(this, FlightTrackActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// 订单查询
		if (v.getId() == R.id.flight_pay_success_btn_order) {
			// The detail screen gets only "orderId", with no "from" tag.
			Intent intent = new Intent();
			intent.setClass(this, FlightOrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back opens the order detail instead of closing this screen. Since no "from" extra is
		// passed, the detail screen's own back key then leads to HotelFlightActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, FlightOrderDetailActivity.class);
			intent.putExtra("orderId", orderId);
			startActivity(intent);
			result = true;
		}
		return result;
	}

}
