/*
 * Groups one refund-ticket row's views so RefundTicketAdapter looks each one up once per row.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 团购券退订列表项
 */
class RefundTicketViewHolder {

    CheckBox checkBox; //团售券多选checkbox
    TextView ticketCode; //券号
    TextView validTime; //有效期
    TextView notUsedCount; //未使用份数

}
