/*
 * Reacts to the insurance spinner. A position inside insuranceList loads that entry's price,
 * details and product id into the shared component, shows the insurance panel and pushes a
 * one-copy total to the activity. Any other position turns insurance off and sends a zero
 * insurance amount. The unitPrice, insuranceSelected and insuranceId left here are what the price
 * buttons and order submission read later.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class InsuranceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OrderFillDetailComponent controller;

    InsuranceSpinnerListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions at or past the end of insuranceList are treated as no insurance.
        if (position < controller.insuranceList.size()) {
            controller.unitPrice = ((JsonValue) ((Map) controller.insuranceList.get(position)).get(
                    "salePrice")).asString();
            controller.insuranceLayout.setVisibility(View.VISIBLE);
            controller.unitPriceText.setText(controller.unitPrice + " 元/份");
            // Resets the radio choice to the first button, which matches the single-copy total
            // computed below.
            controller.insuranceRadioOne.setChecked(true);
            controller.insuranceDesc.setText("保险详情  : "
                    + ((JsonValue) ((Map) controller.insuranceList.get(position)).get("insuranceDetailInfo"))
                            .asString());
            controller.insuranceUnitPrice = Double.valueOf(controller.unitPrice);
            // Example: salePrice "30" with 3 passengers and passengerType 1 gives 30*3*1 = 90.
            controller.insuranceTotal = (int) (controller.insuranceUnitPrice
                    * controller.activity.passengerCount * controller.activity.passengerType);
            controller.activity.calculateTotal(controller.insuranceTotal);
            controller.insuranceSelected = "1";

            controller.insuranceId = ((JsonValue) ((Map) controller.insuranceList.get(position)).get("prdid"))
                    .asString();
        } else {
            controller.insuranceSelected = "0";
            controller.insuranceLayout.setVisibility(View.GONE);
            controller.activity.calculateTotal(0);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
