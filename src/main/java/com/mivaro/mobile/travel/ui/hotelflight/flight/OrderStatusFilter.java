package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.app.AlertDialog;
import android.view.View;

/**
 * Filter button of the flight order list: offers the activity's filterItems in a list dialog; the
 * chosen item reloads the list through OrderStatusDialogListener.
 */
class OrderStatusFilter implements View.OnClickListener {
    final FlightOrderListActivity activity;

    OrderStatusFilter(FlightOrderListActivity listActivity) {
        activity = listActivity;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setItems(activity.filterItems, new OrderStatusDialogListener(this))
                .show();
    }
}
