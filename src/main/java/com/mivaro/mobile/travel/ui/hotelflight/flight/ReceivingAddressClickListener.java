/*
 * Dispatches the address-management buttons by view id. New opens the editor in runMode 2, and
 * modify opens it in runMode 1 with the chosen address. Confirm returns the result intent and
 * closes, and delete asks the presenter to remove the selected address. The last three act only
 * when defaultIndex is 1 and the passenger list has entries. A defaultIndex below 1 shows the
 * choose-an-address prompt, and any other state does nothing.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.Map;

class ReceivingAddressClickListener implements View.OnClickListener {
    final ChangeReceivingAddressActivity activity;

    ReceivingAddressClickListener(ChangeReceivingAddressActivity addressActivity) {
        activity = addressActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.newAddressButton:
            // runMode lives on the shared application object and is set before the editor starts.
            activity.application.runMode = 2;
            Intent intent1 = new Intent();
            intent1.setClass(activity, EditReceivingAddressActivity.class);
            intent1.putExtra("productCityCode", activity.productCityCode);
            activity.startActivityForResult(intent1, 60);
            break;
        case R.id.modifyAddressButton:
            if ((activity.defaultIndex == 1)
                    && (activity.addressData.passengers != null)
                    && (activity.addressData.passengers.size() > 0)) {
                activity.application.runMode = 1;
                // Starts from the same result intent the confirm button returns, then adds the
                // editor fields to it.
                Intent intent2 = activity.buildResultIntent();
                // The recipient name is read at editIndex, while addressNo comes from
                // addressNumbers at selectedIndex. Both indexes must point at valid entries, or
                // get throws.
                intent2.putExtra("name",
                        ((JsonValue) ((Map) activity.addressData.passengers
                                .get(activity.editIndex)).get("recipient")).asString());
                intent2.putExtra("addressNo", (String) activity.addressNumbers.get(activity.selectedIndex));
                intent2.putExtra("productCityCode", activity.productCityCode);
                intent2.setClass(activity, EditReceivingAddressActivity.class);
                activity.startActivityForResult(intent2, 10);
            } else if (activity.defaultIndex < 1) {
                activity.showToastRes(R.string.flight_address_choose_address_prompt);
            }
            break;
        case R.id.confirmAddressTextView:
            if ((activity.defaultIndex == 1)
                    && (activity.addressData.passengers != null)
                    && (activity.addressData.passengers.size() > 0)) {
                activity.setResult(-1, activity.buildResultIntent());
                activity.finish();
            } else if (activity.defaultIndex < 1) {
                activity.showToastRes(R.string.flight_address_choose_address_prompt);
            }
            break;
        case R.id.deleteAddressTextView:
            if ((activity.defaultIndex == 1)
                    && (activity.addressData.passengers != null)
                    && (activity.addressData.passengers.size() > 0)) {
                // Delete takes its index from getSelectedIndex() rather than a field. The progress
                // message is shown after the request is handed to the presenter.
                activity.addressPresenter.submit(((JsonValue) ((Map) activity.addressData.passengers
                        .get(activity.getSelectedIndex())).get("addressNo")).asString());
                activity.showErrorMessageRes(R.string.progress_delete_address_msg);
            } else if (activity.defaultIndex < 1) {
                activity.showToastRes(R.string.flight_address_choose_address_prompt);
            }
            break;
        }
    }
}
