/*
 * Switches the group order list to its first tab: it sets the tab state to "1", reloads with the
 * current status filter and marks the first button selected.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.R;

//团购订单列表第一个tab

class FirstTabClickListener implements View.OnClickListener {

    final GroupOrderListActivity activity;

    FirstTabClickListener(GroupOrderListActivity grouporderlistactivity) {
        activity = grouporderlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.defaultState = "1";
        // loadOrders is given the filter directly, so a filter that was never set is sent as an
        // empty string.
        if (activity.statusParam == null)
            activity.statusParam = "";
        activity.loadOrders(activity.statusParam, activity.defaultState);
        activity.travelOrderButton.setSelected(true);
        activity.hotelOrderButton.setSelected(false);
        activity.travelOrderButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
        activity.hotelOrderButton.setBackgroundColor(0xffeeeeee);
    }
}
