/*
 * Click handler that InternationalFlightOrderFiller attaches to the return block's rule button. It
 * starts FlightRuleNewActivity from the owner's activity with an empty intent, just as
 * FlightRuleOpenListener does.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightRuleNewActivity;

class FlightRuleSecondOpenListener implements View.OnClickListener {
    final InternationalFlightOrderFiller owner;

    FlightRuleSecondOpenListener(InternationalFlightOrderFiller internationalFlightOrderFiller) {
        this.owner = internationalFlightOrderFiller;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, FlightRuleNewActivity.class);
        owner.activity.startActivity(intent);
    }
}
