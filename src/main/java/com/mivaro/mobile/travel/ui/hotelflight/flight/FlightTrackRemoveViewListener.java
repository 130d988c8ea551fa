/*
 * On click, removes the captured view from its parent, so the view must still have a ViewGroup
 * parent at that moment.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;
import android.view.ViewGroup;

class FlightTrackRemoveViewListener implements View.OnClickListener {
    final FlightTrackActivity activity;
    final View view;

    FlightTrackRemoveViewListener(FlightTrackActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) this.view.getParent()).removeView(this.view);
    }
}
