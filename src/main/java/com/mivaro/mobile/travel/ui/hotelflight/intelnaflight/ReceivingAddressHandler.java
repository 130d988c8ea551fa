package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.ui.hotelflight.flight.AddressListAdapter;

/**
 * Holds a final, strong reference to one FlightChangeReceivingAddressActivity for its whole life.
 */
class ReceivingAddressHandler extends Handler {

    final FlightChangeReceivingAddressActivity activity;

    ReceivingAddressHandler(FlightChangeReceivingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // AddressLoadCallback sends 537 for return code "0" (the list is then in addressStore),
        // 538 for "5015" or an empty code, 536 for a failed request and 2434 for a list it could
        // not parse.
        activity.dismissErrorDialog();
        if (message.what == 537) {
            activity.addressAdapter = new AddressListAdapter(activity, activity.addressStore.items, false);
            activity.addressListView.setAdapter(activity.addressAdapter);
        } else {
            activity.showToastRes(message.what == 538 ? R.string.flight_address_list_is_empty
                    : R.string.flight_address_query_failure_prompt);
        }
    }
}
