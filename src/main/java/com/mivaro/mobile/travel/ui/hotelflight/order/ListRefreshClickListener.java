/*
 * Menu button listener: each click flips the activity's side drawer open or closed through
 * toggleMenu.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

/**
 * 团购订单列表切换侧边菜单
 */

class ListRefreshClickListener implements View.OnClickListener {

    final GroupOrderListActivity activity;

    ListRefreshClickListener(GroupOrderListActivity grouporderlistactivity) {
        activity = grouporderlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.menuDrawer.toggleMenu();
    }
}
