/*
 * Click handler for the single or outbound flight's rule button: it starts FlightRuleNewActivity
 * from the order filler's host activity with an intent that carries no extras.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;

class FlightRuleOpenListener implements View.OnClickListener {
    final InternationalFlightOrderFiller owner;

    FlightRuleOpenListener(InternationalFlightOrderFiller internationalFlightOrderFiller) {
        this.owner = internationalFlightOrderFiller;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, FlightRuleNewActivity.class);
        owner.activity.startActivity(intent);
    }
}
