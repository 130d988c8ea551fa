/*
 * Submits an OperationCallback request with userId and the order id as text, with results sent to
 * the activity's handler, and then shows an in-progress message.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

import com.mivaro.mobile.travel.flight.callback.OperationCallback;

class OrderFillCancelClickListener implements View.OnClickListener {
	final InternationalFlightOrderFillActivity activity;

	OrderFillCancelClickListener(InternationalFlightOrderFillActivity aThis) {
		this.activity = aThis;

	}

	@Override
	public void onClick(View v) {
		OperationCallback operationCallback = new OperationCallback(
				activity.handler);
		operationCallback.setParams(activity.userId,
				String.valueOf(activity.ordersId));
		operationCallback.submitRequest();
		activity.showErrorMessage("正在取消中...");
	}

}
