/*
 * Checks the refund choice and opens GroupOrderRefundDialogActivity with the order bean. Refund
 * type 1 sends the selected ticket ids with their count. Type 2 sends all of the order's ticket
 * ids with the first ticket's unused count. Invalid choices only show a toast, and any other
 * refund type does nothing.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.travel.ui.hotelflight.model.GroupTicketBean;

class RefundTicketsSubmitClickListener implements View.OnClickListener {

    final GroupOrderRefundActivity activity;

    RefundTicketsSubmitClickListener(GroupOrderRefundActivity grouporderrefundactivity) {
        activity = grouporderrefundactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent1 = new Intent();
        intent1.putExtra("orderBean", activity.orderBean);
        if (activity.refundType == 1)
            if (activity.selectedIds.size() <= 5 && activity.selectedIds.size() > 0) {
                intent1.putExtra("checkNum", String.valueOf(activity.selectedIds.size()));
                intent1.putExtra("ticketIds",
                        activity.joinIds(activity.selectedIds));
                intent1.putExtra("vouncherType", "");
                intent1.setClass(activity, GroupOrderRefundDialogActivity.class);
                activity.startActivity(intent1);
            } else if (activity.selectedIds.size() == 0)
                Toast.makeText(activity, "\u8BF7\u9009\u62E9\u56E2\u8D2D\u5238\uFF01", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "\u8BF7\u9009\u62E9\u5C11\u4E8E\u4E94\u5F20\u56E2\u8D2D\u5238\uFF01",
                        Toast.LENGTH_SHORT).show();
        else if (activity.refundType == 2)
            if (!"0".equals(((GroupTicketBean) activity.orderBean.getTicketList().get(0)).notUsedCount)) {
                // Reached when the first ticket's unused count is not "0", a null count included;
                // the ticket list must hold at least one ticket.
                intent1.putExtra("ticketIds", activity.orderBean.getTicketIds());
                intent1.putExtra("checkNum", ((GroupTicketBean) activity.orderBean.getTicketList().get(0)).notUsedCount);
                // This path sends voucher type "2", while the selection path sends an empty one.
                intent1.putExtra("vouncherType", "2");
                intent1.setClass(activity, GroupOrderRefundDialogActivity.class);
                activity.startActivity(intent1);
            } else {
                Toast.makeText(activity, "\u5BF9\u4E0D\u8D77,\u60A8\u6CA1\u6709\u53EF\u9000\u7684\u5238\uFF01",
                        Toast.LENGTH_SHORT).show();
            }
    }
}
