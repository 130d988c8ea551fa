/*
 * Recomputes the one-copy insurance total from unitPrice, passenger count and passengerType when
 * clicked. It stores the total on the shared component and hands it to calculateTotal.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;

class SinglePriceClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    SinglePriceClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View v) {
        // unitPrice must already hold a numeric string, as set by the insurance spinner, or
        // Double.valueOf throws.
        controller.insuranceUnitPrice = Double.valueOf(controller.unitPrice);
        controller.insuranceTotal = (int) (controller.insuranceUnitPrice
                * controller.activity.passengerCount * controller.activity.passengerType);
        controller.activity.calculateTotal(controller.insuranceTotal);
    }
}
