/*
 * Holds the balance text view for the payment activity; balanceView stays null until
 * initBalanceView runs, and that call needs the activity's layout already set.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.widget.TextView;

import com.mivaro.mobile.travel.R;

public class YfbPayBalanceView {
	final GroupYFBPayActivity activity;
	public TextView balanceView;

	public YfbPayBalanceView(GroupYFBPayActivity paramGroupYFBPayActivity) {
		this.activity = paramGroupYFBPayActivity;
	}

	void initBalanceView() {
		balanceView = ((TextView) this.activity
				.findViewById(R.id.flight_yfb_pay_balance_value));
	}
}
