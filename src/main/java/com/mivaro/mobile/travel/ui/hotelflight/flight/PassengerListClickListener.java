/*
 * Opens the passenger picker for the order form when a network is reported active, and otherwise
 * shows a network-error toast. The intent carries the trip type and flight dates from the shared
 * component. When checkFlag is "checked" it also carries the activity's position list and
 * passenger list. The pick comes back through startActivityForResult with request code 20.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.utils.TravelUtils;

class PassengerListClickListener implements View.OnClickListener {
    final OrderFillDetailComponent controller;

    PassengerListClickListener(OrderFillDetailComponent component) {
        controller = component;
    }

    public void onClick(View v) {
        if (TravelUtils.getActiveNetworkInfo((Context) controller.activity) != null) {
            Intent intent = new Intent();

            intent.setClass(controller.activity, PassengerListActivity.class);
            // tripFlag "1" sends only the depart date; "0" also sends the return date as
            // flightDate1. Any other value opens the list without a flag.
            if (controller.tripFlag.equals("1")) {
                intent.putExtra("flag", "1");
                intent.putExtra("flightDate", controller.departDate);
                // Selection extras are added only once the activity has set checkFlag to
                // "checked"; before that, none are sent.
                if ("checked".equals(controller.activity.checkFlag)) {
                    intent.putExtra("checkFlag", controller.activity.checkFlag);
                    intent.putStringArrayListExtra("positionList", controller.activity.positionList);
                    intent.putExtra("passageList", controller.activity.passengerList);
                }
            } else if (controller.tripFlag.equals("0")) {
                intent.putExtra("flag", "0");
                intent.putExtra("flightDate", controller.departDate);
                intent.putExtra("flightDate1", controller.returnDate);
                if ("checked".equals(controller.activity.checkFlag)) {
                    intent.putExtra("checkFlag", controller.activity.checkFlag);
                    intent.putStringArrayListExtra("positionList", controller.activity.positionList);
                    intent.putExtra("passageList", controller.activity.passengerList);
                }
            }
            // tripFlag must be non-null for the equals calls above. One-way and round trips both
            // reach this call with the same request code.
            controller.activity.startActivityForResult(intent, 20);
        } else {
            controller.activity.showToastRes(R.string.network_not_normal);
        }
    }
}
