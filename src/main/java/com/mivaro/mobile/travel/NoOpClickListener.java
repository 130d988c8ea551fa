/*
 * Click listener that does nothing. The base activity passes it as the other listener of its
 * network error dialog.
 */
package com.mivaro.mobile.travel;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final SuningBusinessTravelActivity activity;

    NoOpClickListener(SuningBusinessTravelActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
