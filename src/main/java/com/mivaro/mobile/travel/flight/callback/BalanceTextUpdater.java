/*
 * Runs on the handler's thread to show the owner's balance as the price_flag resource followed by
 * TravelUtils.formatPrice of the balance, with every comma removed and the ends trimmed.
 */
package com.mivaro.mobile.travel.flight.callback;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class BalanceTextUpdater implements Runnable {

	final BalanceCallback owner;

	BalanceTextUpdater(BalanceCallback me) {
		owner = me;
	}

	@Override
	public void run() {
		owner.balanceView.balanceView.setText(
				(owner.context.getResources().getString(R.string.price_flag) + TravelUtils.formatPrice(owner.balance)).replace(
						",", "").trim());
	}

}
