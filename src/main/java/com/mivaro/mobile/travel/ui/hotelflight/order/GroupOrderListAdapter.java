/*
 * Paged list adapter for the group-buy order list. Each load builds an OrderListRequest for the
 * stored user, status and type, asking for the page after the last one requested. The base class
 * reads rows under the data key and the orderList group key, then calls back into getItemView.
 * Each row shows the order's fields and, for status "0", wires cancel and pay buttons to listeners
 * that reach back through the package-visible activity, dialog and userId fields.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.request.account.BaseRequest;
import com.mivaro.mobile.travel.goods.OrderListRequest;
import com.mivaro.mobile.travel.ui.component.RequestListAdapter;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.util.Map;

/**
 * 团购订单列表
 */
public class GroupOrderListAdapter extends RequestListAdapter {

    /**
     * Package-visible so the row, pay and cancel listeners can start activities and reach its
     * handler.
     */
    GroupOrderListActivity activity;
    DialogDelegate dialog;
    String userId;
    private String status;
    private String type;
    private HttpRequester dataSource;
    /**
     * Index 0 counts pages already requested. Index 1 is the last page; it starts at
     * Integer.MAX_VALUE and is replaced in getPageInfo.
     */
    private final int[] pageBounds;
    /**
     * The same object as activity, held as a Context for inflating rows and building intents.
     */
    Context context6;

    public GroupOrderListAdapter(GroupOrderListActivity grouporderlistactivity, ListView listView, String s, String s1,
                          String s2) {
        super(listView);
        context6 = grouporderlistactivity;
        activity = grouporderlistactivity;
        userId = s;
        status = s1;
        type = s2;
        pageBounds = (new int[]{0, 0x7fffffff});
    }

    //根据status获取订单状态
    private String getStatusText(String orderStatus) {
        String statusText = null;
        // Codes "0" to "6" map to fixed labels, with "1" and "2" sharing one label and "5" and "6"
        // sharing another; any other code returns null.
        if (orderStatus.equals("0"))
            statusText = "\u7B49\u5F85\u4ED8\u6B3E";
        else if (orderStatus.equals("1"))
            statusText = "\u652F\u4ED8\u5B8C\u6210";
        else if (orderStatus.equals("2"))
            statusText = "\u652F\u4ED8\u5B8C\u6210";
        else if (orderStatus.equals("3"))
            statusText = "\u8BA2\u5355\u53D6\u6D88";
        else if (orderStatus.equals("4"))
            statusText = "\u9000\u6B3E\u4E2D";
        else if (orderStatus.equals("5"))
            statusText = "\u4EA4\u6613\u5173\u95ED";
        else if (orderStatus.equals("6"))
            statusText = "\u4EA4\u6613\u5173\u95ED";
        return statusText;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewgroup, StringBuffer stringbuffer) {
        final String orderId = getItemString(i, "orderId").toString();
        final String tuanGouType = getItemString(i, "tuanGouType").toString();
        String proName = getItemString(i, "snProName").toString();
        String saleCount = getItemString(i, "saleCount").toString();
        String status = getItemString(i, "status").toString();
        final String orderAmount = getItemString(i, "orderAmount").toString();
        String createTime = getItemString(i, "createTime").toString();
        View itemView = LayoutInflater.from(context6).inflate(R.layout.list_group_order_item, null);
        OrderListViewHolder orderViewHolder = new OrderListViewHolder();
        orderViewHolder.orderName = (TextView) itemView.findViewById(R.id.group_order_name);
        orderViewHolder.orderId = (TextView) itemView.findViewById(R.id.group_order_id);
        orderViewHolder.orderNum = (TextView) itemView.findViewById(R.id.group_order_num);
        orderViewHolder.orderAmount = (TextView) itemView.findViewById(R.id.group_order_amount);
        orderViewHolder.orderDate = (TextView) itemView.findViewById(R.id.group_order_date);
        orderViewHolder.orderState = (TextView) itemView.findViewById(R.id.group_order_state);
        orderViewHolder.payChooseLayout = (LinearLayout) itemView
                .findViewById(R.id.group_pay_order_chooce);
        orderViewHolder.cancelButton = (Button) itemView.findViewById(R.id.cancel_order_button);
        orderViewHolder.payButton = (Button) itemView.findViewById(R.id.pay_order_button);
        orderViewHolder.orderName.setText(proName);
        orderViewHolder.orderId.setText(orderId);
        orderViewHolder.orderNum.setText(saleCount);
        // The amount is formatted, any commas the formatter adds are stripped, and a fixed symbol
        // is prefixed.
        orderViewHolder.orderAmount.setText("\uFFE5"
                + TravelUtils.formatWithSeparator(orderAmount).replace(",", ""));
        // Keeps the first 10 characters, so a 19-character timestamp is cut to 10; shorter values
        // are shown whole instead of throwing.
        if (createTime.length() >= 10)
            orderViewHolder.orderDate.setText(createTime.substring(0, 10));
        else
            orderViewHolder.orderDate.setText(createTime);
        orderViewHolder.orderState.setText(getStatusText(status));
        // Only status "0" orders get live cancel and pay buttons; all others hide both buttons and
        // the pay-choice layout.
        if ("0".equals(status)) {
            orderViewHolder.cancelButton.setVisibility(View.VISIBLE);
            orderViewHolder.payButton.setVisibility(View.VISIBLE);
            orderViewHolder.cancelButton.setOnClickListener(new CancelGroupOrderClickListener(this,
                    tuanGouType, orderId));
            orderViewHolder.payButton.setOnClickListener(new PayOrderClickListener(this,
                    orderId, orderAmount, tuanGouType));
        } else {
            orderViewHolder.payChooseLayout.setVisibility(View.GONE);
            orderViewHolder.cancelButton.setVisibility(View.GONE);
            orderViewHolder.payButton.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new OrderItemClickListener(this, orderId, tuanGouType));
        return itemView;
    }

    @Override
    public void onDataLoaded(Map map) {
        // The filter button is made clickable again once a page arrives, before the base class
        // handles the rows.
        activity.screenButton.setClickable(true);
        super.onDataLoaded(map);
    }

    @Override
    public int[] getPageInfo() {
        // The same array is returned after index 1 is refreshed through getMaxPage with the
        // pageCount key.
        pageBounds[1] = getMaxPage(this, pageBounds, "pageCount");
        return pageBounds;
    }

    @Override
    public String getDataKey() {
        return "data";
    }

    @Override
    public BaseRequest createLoader() {
        dataSource = new CallbackAdapter(this);
        OrderListRequest orderListRequest = new OrderListRequest(dataSource);
        // Page numbers start at 1: the first load asks for page 1 and leaves index 0 at 1, and the
        // next load asks for page 2.
        orderListRequest.setOrderQuery(userId, pageBounds[0] + 1, status, type);
        pageBounds[0]++;

        return orderListRequest;
    }

    @Override
    public String getGroupKey() {
        return "orderList";
    }
}
