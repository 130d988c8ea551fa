/*
 * Back control for the group order list; a click calls the activity's onBackPressed, just as the
 * system back key would.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

class GroupOrderListBackClickListener implements View.OnClickListener {

    final GroupOrderListActivity activity;

    GroupOrderListBackClickListener(GroupOrderListActivity grouporderlistactivity) {
        activity = grouporderlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
