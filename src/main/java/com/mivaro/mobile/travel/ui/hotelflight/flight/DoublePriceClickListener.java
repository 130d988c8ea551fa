/*
 * Recomputes the insurance total at twice the per-passenger rate when its view is clicked, stores
 * it on the shared component and passes it to the activity's calculateTotal.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class DoublePriceClickListener implements View.OnClickListener {

    final OrderFillDetailComponent controller;

    DoublePriceClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View v) {
        controller.insuranceUnitPrice = Double.valueOf(controller.unitPrice);
        // Example: unitPrice "20" with 2 passengers and passengerType 1 gives 20*2*1*2 = 80; the
        // int cast drops any fraction.
        controller.insuranceTotal = (int) (controller.insuranceUnitPrice
                * controller.activity.passengerCount * controller.activity.passengerType * 2);
        controller.activity.calculateTotal(controller.insuranceTotal);
    }
}
