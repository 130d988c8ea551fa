/*
 * Sets the itinerary delivery type from the spinner's selected label, then updates the hint text
 * and the mailing-details panel. It finishes by rebuilding the request parameters for that type.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

class ReimburseSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OrderFillDetailComponent controller;

    ReimburseSpinnerListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Matches on the label text, not the position, so renaming a spinner entry changes the
        // behaviour.
        String temp = controller.sendTypeSpinner.getSelectedItem().toString();
        if (temp.equals("我不需要报销凭证")) {
            controller.deliveryType = 1;
            controller.sendTypePrompt.setText("友情提示：不要行程单，在机票退改时会更加方便，行程单仅作报销凭证，不是登机和理赔的必要证件。");
        }
        if (temp.equals("机场自取-免费")) {
            controller.deliveryType = 2;
            controller.sendTypePrompt.setText("友情提示：凭有效证件到机场航空公司柜台免费领行程单（部分机场支持）");
        }
        // Only type 3 shows the mailing fields. The else hides them for every other label,
        // including a label that matched none of the three and so kept the previous deliveryType.
        if (temp.equals("蓝鲸免费配送")) {
            controller.deliveryType = 3;
            controller.sendInfoLayout.setVisibility(View.VISIBLE);
            controller.sendTypePrompt.setText("免费邮寄行程单（我们会在飞机起飞后的次日寄出，一般7—15天到达）");
        } else {
            controller.sendInfoLayout.setVisibility(View.GONE);
        }
        controller.buildRequestParams(controller.deliveryType);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
