/*
 * Switches the group order list to its second tab: the tab state becomes "2", orders reload with
 * the current filter, and the second button takes the selected look.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.R;

//团购订单列表第二个tab

class SecondTabClickListener implements View.OnClickListener {

    final GroupOrderListActivity activity;

    SecondTabClickListener(GroupOrderListActivity grouporderlistactivity) {
        activity = grouporderlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.defaultState = "2";
        if (activity.statusParam == null)
            activity.statusParam = "";
        activity.loadOrders(activity.statusParam, activity.defaultState);
        activity.travelOrderButton.setSelected(false);
        activity.hotelOrderButton.setSelected(true);
        // Selection and background are swapped together so only one tab shows the tab background;
        // the other gets a flat opaque color.
        activity.hotelOrderButton.setBackgroundResource(R.drawable.btn_click_tab_bg);
        activity.travelOrderButton.setBackgroundColor(0xffeeeeee);
    }
}
