/*
 * Handles cancel-order result messages on the handler's looper thread. Each known code closes the
 * activity's dialog and shows a toast, and code 118 also reloads the order list. Any other code is
 * ignored.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OrderCancelHandler extends Handler {
    final FlightOrderListActivity activity;

    OrderCancelHandler(FlightOrderListActivity listActivity) {
        activity = listActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 118:
            activity.dismissErrorDialog();
            Toast.makeText(activity, "订单取消成功！", 0)
                    .show();
            // Reloading with filter "0" refreshes the list so the cancelled order's new state
            // shows.
            activity.loadOrders("0");
            break;
        case 119:
            activity.dismissErrorDialog();
            Toast.makeText(activity, "订单取消失败！", 0).show();
            break;
        case 121:
            activity.dismissErrorDialog();
            Toast.makeText(activity, "网络异常！", 0).show();
            break;
        default:
            break;
        }
    }
}
