/*
 * Submit-button handler that keeps a reference to the order filler but does nothing on click, so
 * tapping submit sends no order.
 */
package com.mivaro.mobile.travel.ui.hotelflight.intelnaflight;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final InternationalFlightOrderFiller owner;

    NoOpClickListener(InternationalFlightOrderFiller internationalFlightOrderFiller) {
        this.owner = internationalFlightOrderFiller;
    }

    @Override
    public void onClick(View view) {
    }
}
