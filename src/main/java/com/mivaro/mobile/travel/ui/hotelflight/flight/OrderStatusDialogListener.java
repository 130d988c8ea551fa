/*
 * Turns a choice in the order-status dialog into an order reload: the chosen filterItems entry is
 * mapped to a status code and passed to the list activity's loadOrders.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.DialogInterface;

class OrderStatusDialogListener implements DialogInterface.OnClickListener {
    final OrderStatusFilter filter;

    OrderStatusDialogListener(OrderStatusFilter statusFilter) {
        filter = statusFilter;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes filterItems, so the dialog must be built from that same array. Entries
        // outside the listed values, such as "6", trigger no reload.
        if ("".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("0");
        } else if ("0".equals(filter.activity.filterItems[which])) {
            // Item values and request codes are not the same: "0" and "9" both load "7", and from
            // "3" on the codes are shuffled, e.g. item "3" loads "5".
            filter.activity.loadOrders("7");
        } else if ("1".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("1");
        } else if ("2".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("2");
        } else if ("3".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("5");
        } else if ("4".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("3");
        } else if ("5".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("4");
        } else if ("7".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("6");
        } else if ("9".equals(filter.activity.filterItems[which])) {
            filter.activity.loadOrders("7");
        }
    }
}
