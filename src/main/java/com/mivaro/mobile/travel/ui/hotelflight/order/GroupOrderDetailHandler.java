/*
 * Turns result messages for the group order detail screen into UI changes on the owning activity.
 * Every handled code first dismisses the activity's pending dialog. Codes 1537 and 1538 then
 * reveal the content, bind orderBean and adjust the refund and store sections, while the other
 * handled codes only show a toast. Codes not listed are ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;

/**
 * 团购订单详情handler处理机制
 */
class GroupOrderDetailHandler extends Handler {

    final GroupOrderDetailActivity activity;

    GroupOrderDetailHandler(GroupOrderDetailActivity grouporderdetailactivity) {
        activity = grouporderdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1537: {//本单详情
                activity.dismissErrorDialog();
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.bindOrderData();
                activity.storeText.setText("本单详情");
                // The ticket section is only ever made visible here, never hidden, so an empty or
                // null ticket list leaves it as the layout or an earlier message left it.
                if (activity.orderBean.getTicketList() != null && activity.orderBean.getTicketList().size() != 0)
                    activity.ticketInfoLayout.setVisibility(View.VISIBLE);
                // Refund type "1" (kept as the bean's remark) gets the first refund icon, and shows
                // the refund button only for order status "1" or "2". Any other refund type, null
                // included, takes the else branch and never shows the button.
                if ("1".equals(activity.orderBean.getRemark())) {
                    activity.returnTypeLayout.setVisibility(View.VISIBLE);
                    activity.refundMarkImg.setBackgroundResource(R.drawable.refund_mode_icon_1);
                    activity.returnTypeView.setText("\u652F\u6301\u201C\u672A\u6D88\u8D39\u9000\u6B3E\u201D");
                    // For example, refund type "1" with order status "3" still shows the first
                    // icon and its text but hides the button.
                    if ("1".equals(activity.orderBean.getOrderStatus()) || "2".equals(activity.orderBean.getOrderStatus())) {
                        activity.refundButton.setVisibility(View.VISIBLE);
                    } else
                        activity.refundButton.setVisibility(View.GONE);
                } else {
                    activity.refundButton.setVisibility(View.GONE);
                    activity.returnTypeLayout.setVisibility(View.VISIBLE);
                    activity.refundMarkImg.setBackgroundResource(R.drawable.refund_mode_icon_2);
                    activity.returnTypeView.setText("\u4E0D\u652F\u6301\u201C\u672A\u6D88\u8D39\u9000\u6B3E\u201D");
                }
                break;
            }
            // Merchant view: unlike 1537 it hides the refund button and the refund-type text, then
            // loads the web content through initWebView.
            case 1538: //商家信息
                activity.dismissErrorDialog();
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.bindOrderData();
                activity.storeText.setText("\u5546\u5BB6\u4FE1\u606F");
                activity.refundButton.setVisibility(View.GONE);
                // Only returnTypeView is hidden here; returnTypeLayout keeps whatever visibility
                // it had before.
                activity.returnTypeView.setVisibility(View.GONE);
                if (activity.orderBean.getTicketList() != null && activity.orderBean.getTicketList().size() != 0)
                    activity.ticketInfoLayout.setVisibility(View.VISIBLE);
                activity.initWebView();
                break;
            // Codes 1539, 1540 and 1551 share one shape: close the pending dialog and toast a
            // fixed message.
            case 1539:
                activity.dismissErrorDialog();
                activity.showToast("\u8BA2\u5355\u8BE6\u60C5\u83B7\u53D6\u5931\u8D25");
                break;
            case 1540:
                activity.dismissErrorDialog();
                activity.showToast("\u8BA2\u5355\u8BE6\u60C5\u83B7\u53D6\u9519\u8BEF");
                break;
            case 1551:
                activity.dismissErrorDialog();
                activity.showToast("\u7F51\u7EDC\u5F02\u5E38\uFF01");
                break;
            default:
                break;
        }
    }
}
