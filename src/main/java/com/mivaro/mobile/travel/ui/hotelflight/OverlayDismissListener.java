/*
 * Removes the first-run overlay from its parent when tapped. The parent is looked up at click
 * time, because addContentView chose it.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.view.View;
import android.view.ViewGroup;

class OverlayDismissListener implements View.OnClickListener {

    final HotelFlightActivity activity;

    final View overlay;

    OverlayDismissListener(HotelFlightActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    public void onClick(View view) {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        parent.removeView((View) this.overlay);
    }
}
