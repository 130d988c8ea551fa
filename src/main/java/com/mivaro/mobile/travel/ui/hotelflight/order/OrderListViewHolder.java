package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 团购订单列表项
 */

class OrderListViewHolder {

    /**
     * Built fresh for each row in GroupOrderListAdapter.getItemView and not stored on the view.
     */
    TextView orderName;//商品名称
    TextView orderId;//订单号
    TextView orderNum;//购买数量
    TextView orderAmount;//订单金额
    TextView orderDate;//订单日期
    TextView orderState;//订单状态
    Button cancelButton;//取消按钮
    Button payButton;//支付按钮
    LinearLayout payChooseLayout;//支付选择layout

}
