package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.groupbuy.GroupSelectPayModeActivity;

//团购订单支付

class PayOrderClickListener implements View.OnClickListener {

    final GroupOrderListAdapter adapter;
    final String orderId;
    final String totalAmount;
    final String tuanGouType;

    /**
     * Argument order is id, amount, type. The amount is the raw row value, not the formatted text
     * shown in the list.
     */
    PayOrderClickListener(GroupOrderListAdapter grouporderlistadapter, String s, String s1, String s2) {
        adapter = grouporderlistadapter;
        orderId = s;
        totalAmount = s1;
        tuanGouType = s2;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("totalAmount", totalAmount);
        intent.putExtra("tuanGouType", tuanGouType);
        // The wallet and success screens need the category the deal list was opened in; the row's
        // group-buy type is that value ("1" hotel, "0" travel).
        intent.putExtra("categoryId", tuanGouType);
        // userId comes from the adapter, not from the row.
        intent.putExtra("userId", adapter.userId);
        intent.setClass(adapter.context6, GroupSelectPayModeActivity.class);
        adapter.activity.startActivity(intent);
    }
}
