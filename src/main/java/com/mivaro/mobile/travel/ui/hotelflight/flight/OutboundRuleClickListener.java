/*
 * Opens FlightRuleNewActivity for the outbound leg, passing the rule code, supplyId, company,
 * room, depart date and supplyPolicyId from the shared component. ReturnRuleClickListener sends
 * the same keys with the return-leg values.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

class OutboundRuleClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    OutboundRuleClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("ruleCode", controller.rule);
        i.putExtra("mFlag", "OrderFillRule");
        i.putExtra("supplyId", controller.supplyId);
        i.putExtra("company", controller.company);
        i.putExtra("room", controller.room);
        i.putExtra("fDate", controller.departDate);
        i.putExtra("supplyPolicyId", controller.supplyPolicyId);
        i.setClass(controller.activity, FlightRuleNewActivity.class);
        controller.activity.startActivity(i);
    }
}
