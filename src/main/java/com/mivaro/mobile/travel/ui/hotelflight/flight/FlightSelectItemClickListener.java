/*
 * On a row tap, marks that row's image as pressed and posts message 2455 to the adapter's Handler.
 * The message's obj is a Bundle that holds the row's company code under "company" and its index
 * under "position".
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.travel.R;

class FlightSelectItemClickListener implements View.OnClickListener {
    final FlightSelectAdapter adapter;
    final FlightSelectViewHolder holder;
    final int position;

    FlightSelectItemClickListener(FlightSelectAdapter adapter, FlightSelectViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.holder.flightImage.setBackgroundResource(R.drawable.order_status_button_pressed);
        // sendMessage only queues the message, so the receiver runs after this click returns;
        // other rows' backgrounds are not reset here.
        Message msg = new Message();
        msg.what = 2455;
        Bundle bundle = new Bundle();
        bundle.putString("company", (String) this.adapter.companyCodes.get(this.position));
        bundle.putInt("position", this.position);
        msg.obj = bundle;
        this.adapter.handler.sendMessage(msg);
    }
}
