/*
 * Applies flight-query results to FlightActivity. Every message first dismisses the activity's
 * dialog, even one with an unknown code. The code then selects one action: show results, show an
 * empty list, toast an error, retry with a moved return date and swapped cities, or filter by the
 * company picked in the side menu.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;

class FlightActivityHandler extends Handler {
	final FlightActivity activity;

	FlightActivityHandler(FlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissErrorDialog();
		switch (msg.what) {
		case 512:
			// 隐藏空的列表提示框
			activity.emptyLayout.setVisibility(View.GONE);
			activity.handleFlightResult(msg);
			break;
			
		case 513:
			// 显示空的列表提示框
			activity.emptyLayout.setVisibility(View.VISIBLE);
			// Passing null data, then calling updateTitle and notifyDataSetChanged, redraws the
			// list and title with no flights.
			activity.flightAdapter.setData(null, null);
			activity.updateTitle();
			activity.flightAdapter.notifyDataSetChanged();
			break;
		case 562:
			// msg.obj must be non-null here, because toString is called on it.
			activity.showToast(msg.obj.toString());
			
			activity.flightAdapter.setData(null, null);
			activity.updateTitle();
			activity.flightAdapter.notifyDataSetChanged();
			break;
		case 514:
			activity.showToastRes(R.string.get_intent_fail);
			break;
		case 515:
			// Moves endTime with adjustReturnDate, then queries again with endCity and startCity
			// passed in that order.
			activity.endTime = activity
					.adjustReturnDate(activity.endTime, activity.startTime);
			activity.todayButton.setText(activity.endTime);
			activity.flightLoader.setQueryParams(activity.endCity, activity.startCity,
					activity.endTime);
			activity.flightLoader.requestFlightStatus();
			// The loading dialog opens after the dismiss at the top, so it stays up while the new
			// request runs.
			activity.showErrorMessageRes(R.string.loading);
			break;
		case 2455:
			activity.menuDrawer.closeMenu();
			Bundle data = (Bundle) msg.obj;
			// The static index is set before the filter adapter is notified.
			FlightActivity.selectedIndex = data.getInt("position");
			activity.filterPanel.adapter.notifyDataSetChanged();
			activity.filterByCompany(data.getString("company"));
			break;
		}
	}

}
