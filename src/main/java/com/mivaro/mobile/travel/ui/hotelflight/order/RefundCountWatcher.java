/*
 * Keeps the refund coupon count typed into the dialog between 1 and 5 and updates the shown refund
 * amount from it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivaro.mobile.travel.utils.TravelUtils;

class RefundCountWatcher implements TextWatcher {
	RefundCountWatcher(GroupOrderRefundDialogActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Saves the text before each edit in refundReason, so an out-of-range entry can be rolled
		// back to it.
		this.activity.refundReason = this.activity.countEdit.getText()
				.toString().trim();
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String conutCheck = this.activity.countEdit.getText().toString().trim();
		// A leading zero is replaced by 1. That setText fires this watcher again with 1, which
		// then prices one coupon.
		if (conutCheck.startsWith("0")) {
			this.activity.countEdit.setText("1");
		} else if (conutCheck != null && !conutCheck.equals("")) {
			if (Integer.valueOf(conutCheck).intValue() < 6
					&& Integer.valueOf(conutCheck).intValue() > 0) {
				int gouCount = Integer.valueOf(conutCheck).intValue();
				String priceStr = this.activity.orderBean.getPrice();
				Double doubleP = new Double(Double.valueOf(priceStr));
				// unit price: total price divided by the number of coupons
				Integer price = doubleP.intValue() / Integer.valueOf(this.activity.orderBean.getCount()).intValue();
				// Integer division truncates. A total of 99.5 over 2 coupons gives 99 / 2 = 49
				// each, so 3 coupons show 147.
				int money = gouCount * price;
				this.activity.moneyText.setText(TravelUtils
						.formatWithSeparator(
								String.valueOf(money)).replace(",", ""));
			} else {
				// Restoring the saved text runs this watcher again with the previous value.
				this.activity.countEdit.setText(this.activity.refundReason);
				this.activity.showToast("最多可退五张券！");
			}
		} else {
			this.activity.moneyText.setText("0");
		}

	}

	final GroupOrderRefundDialogActivity activity;
}
