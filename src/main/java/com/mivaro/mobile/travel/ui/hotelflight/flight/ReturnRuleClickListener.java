/*
 * Opens FlightRuleNewActivity for the return leg. It fills the same extras as
 * OutboundRuleClickListener, but from the return-leg fields, with returnDate as fDate.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

class ReturnRuleClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    ReturnRuleClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View view) {
        Intent i = new Intent();
        // mFlag stays "OrderFillRule" for both legs; only the values differ.
        i.putExtra("ruleCode", controller.returnRule);
        i.putExtra("mFlag", "OrderFillRule");
        i.putExtra("supplyId", controller.returnSupplyId);
        i.putExtra("company", controller.returnCompany);
        i.putExtra("room", controller.returnRoom);
        i.putExtra("fDate", controller.returnDate);
        i.putExtra("supplyPolicyId", controller.returnSupplyPolicyId);
        i.setClass(controller.activity, FlightRuleNewActivity.class);
        controller.activity.startActivity(i);
    }
}
