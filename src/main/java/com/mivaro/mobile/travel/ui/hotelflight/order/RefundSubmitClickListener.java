/*
 * Sends a refund request built from the dialog activity's current state, including the selected
 * tickets, reason code and typed count. A progress message is shown while the request runs.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.view.View;

import com.mivaro.mobile.travel.hotel.request.GroupVoucherRequest;

class RefundSubmitClickListener implements View.OnClickListener {
   RefundSubmitClickListener(GroupOrderRefundDialogActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      GroupVoucherRequest refundRequest = new GroupVoucherRequest(this.activity.handler);
      // The count is sent as the trimmed raw text, not as a parsed number.
      refundRequest.setParams(this.activity.memberId, this.activity.orderBean.getGroupType(), this.activity.orderBean.getOrderId(), this.activity.selectedTicketIds, this.activity.voucherType, this.activity.reasonCode, this.activity.countEdit.getText().toString().trim());
      refundRequest.submit();
      this.activity.showErrorMessage("正在退款中...");
   }

   final GroupOrderRefundDialogActivity activity;
}
