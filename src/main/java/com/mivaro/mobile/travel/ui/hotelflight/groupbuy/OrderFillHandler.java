/*
 * Handles order-submission results on the order-fill screen by message code, and every handled
 * case first calls dismissErrorDialog. 2048 confirms the order and moves on to pay-mode selection,
 * 2049 shows the message carried in msg.obj, and 2050 shows a network-error toast. Other codes are
 * ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class OrderFillHandler extends Handler {
    final GroupOrderFillActivity activity;

    OrderFillHandler(GroupOrderFillActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2048:
                activity.dismissErrorDialog();
                activity.showToast("订单提交成功！");
                Intent intent = new Intent();
                intent.setClass(activity, GroupSelectPayModeActivity.class);
                // For 2048, msg.obj must be the order id as a String. price, channelId (sent as
                // userId), tuanGouType and categoryId are read from the activity.
                intent.putExtra("totalAmount", activity.price);
                intent.putExtra(
                        "userId",
                        activity.channelId);
                intent.putExtra("tuanGouType", activity.tuanGouType);
                intent.putExtra("categoryId", activity.categoryId);
                intent.putExtra("orderId", (String) msg.obj);
                activity.startActivity(intent);
                // finish closes the order form, so going back from the payment screen does not
                // return to it.
                activity.finish();
                break;
            case 2049:
                activity.dismissErrorDialog();
                // For 2049, msg.obj must be a String; any other type throws ClassCastException at
                // this cast.
                activity.showToast((String) msg.obj);
                break;
            case 2050:
                activity.dismissErrorDialog();
                activity.showToast("网络异常！");
                break;
        }
    }
}
