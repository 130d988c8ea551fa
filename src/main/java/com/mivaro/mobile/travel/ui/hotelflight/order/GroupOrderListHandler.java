/*
 * Applies results delivered to the group order list. Cancel outcomes and network errors close the
 * pending dialog and toast. A filter choice closes the side menu, updates the tab and status
 * adapter, and reloads.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 团购订单列表handler处理机制
 */

class GroupOrderListHandler extends Handler {

    final GroupOrderListActivity activity;

    GroupOrderListHandler(GroupOrderListActivity grouporderlistactivity) {
        activity = grouporderlistactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1541://订单取消成功
                activity.dismissErrorDialog();
                Toast.makeText(activity, "\u8BA2\u5355\u53D6\u6D88\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                // The reload after a cancel passes an empty status, not statusParam, so it fetches
                // the current tab with no status filter.
                activity.loadOrders("", activity.defaultState);
                break;
            case 1542://订单取消失败
                activity.dismissErrorDialog();
                Toast.makeText(activity, "\u8BA2\u5355\u53D6\u6D88\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
                break;
            case 1551://网络异常
                activity.dismissErrorDialog();
                Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF01", Toast.LENGTH_SHORT).show();
                break;
            case 1552://订单过滤筛选
                activity.menuDrawer.closeMenu();
                activity.orderTypeParam = String.valueOf(message.obj);
                // message.obj must print as an integer, such as 3 or "3"; any other text makes
                // Integer.valueOf throw NumberFormatException.
                activity.setTabIndex(Integer.valueOf(String.valueOf(message.obj)));
                activity.menuView.statusAdapter.notifyDataSetChanged();
                if (activity.orderTypeParam != null) {
                    // mapTabState turns the chosen filter into the status value that is passed to
                    // loadOrders.
                    activity.statusParam = activity.mapTabState(activity.orderTypeParam);
                } else {
                    activity.statusParam = "";
                }
                activity.loadOrders(activity.statusParam, activity.defaultState);
                break;
            default:
                break;
        }
    }
}
