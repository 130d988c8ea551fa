/*
 * Plain field holder for one order row's views, with the same fields as OrderListViewHolder;
 * callers set and read them directly.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderDetailViewHolder {

    TextView orderName;
    TextView orderId;
    TextView orderNum;
    TextView orderAmount;
    TextView orderDate;
    TextView orderState;
    Button cancelButton;
    Button payButton;
    LinearLayout payChooseLayout;

}
