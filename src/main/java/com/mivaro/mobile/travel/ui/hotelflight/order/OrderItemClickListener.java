/*
 * Opens GroupOrderDetailActivity for a tapped group order row, passing the row's order id and
 * group-buy type plus the adapter's user id as string extras.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

//团购订单详情

class OrderItemClickListener implements View.OnClickListener {

    final GroupOrderListAdapter adapter;
    final String orderId;
    final String tuanGouType;

    OrderItemClickListener(GroupOrderListAdapter grouporderlistadapter, String s, String s1) {
        adapter = grouporderlistadapter;
        orderId = s;
        tuanGouType = s1;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("tuanGouType", tuanGouType);
        intent.putExtra("userId", adapter.userId);
        // The adapter's context6 and activity are the same object, so the intent is built and
        // launched from the list screen.
        intent.setClass(adapter.context6, GroupOrderDetailActivity.class);
        adapter.activity.startActivity(intent);
    }
}
