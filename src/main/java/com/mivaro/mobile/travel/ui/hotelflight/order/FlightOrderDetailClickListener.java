/*
 * Opens FlightOrderDetailActivity for one flight order, passing the order id as text and a from
 * marker that names the flight order list as the caller.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderDetailActivity;

//机票订单详情

class FlightOrderDetailClickListener implements View.OnClickListener {

    final FlightOrderAdapter adapter;
    final int orderId;

    FlightOrderDetailClickListener(FlightOrderAdapter flightorderadapter, int i) {
        adapter = flightorderadapter;
        orderId = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The int id travels as a string extra, so 1007 becomes "1007".
        intent.putExtra("orderId", String.valueOf(orderId));
        intent.putExtra("from", "flightOrderList");
        intent.setClass(adapter.context, FlightOrderDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
