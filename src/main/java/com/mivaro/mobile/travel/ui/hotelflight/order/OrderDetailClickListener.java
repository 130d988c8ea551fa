/*
 * Opens the group order detail screen for the order held by the refund dialog activity. It passes
 * the order id and group type as the orderId and tuanGouType extras.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {
   OrderDetailClickListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent orderDetailIntent = new Intent();
      orderDetailIntent.putExtra("orderId", this.activity.orderBean.getOrderId());
      orderDetailIntent.putExtra("tuanGouType", this.activity.orderBean.getGroupType());
      orderDetailIntent.setClass(this.activity, GroupOrderDetailActivity.class);
      this.activity.startActivity(orderDetailIntent);
   }

   final GroupOrderRefundDialogActivity activity;
}
