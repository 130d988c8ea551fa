package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

class OutboundRuleClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    OutboundRuleClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    /**
     * Opens the fare rule screen for the outbound leg. The extra keys must stay the same as in
     * ReturnRuleClickListener, which sends them for the return leg.
     */
    public void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("ruleCode", controller.outboundRuleCode);
        i.putExtra("mFlag", "OrderFillRule");
        i.putExtra("supplyId", controller.outboundSupplyId);
        i.putExtra("company", controller.outboundCompany);
        i.putExtra("room", controller.outboundRoom);
        i.putExtra("fDate", controller.departDate);
        i.putExtra("supplyPolicyId", controller.outboundSupplyPolicyId);
        i.setClass(controller.orderForm, FlightRuleNewActivity.class);
        controller.orderForm.startActivity(i);
    }
}
