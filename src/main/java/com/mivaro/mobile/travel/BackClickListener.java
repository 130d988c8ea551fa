/*
 * Click handler that bindBackButton attaches to the back button. A click finishes backTarget,
 * which can be a different activity from the one that holds the button.
 */
package com.mivaro.mobile.travel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SuningBusinessTravelActivity activity;

    final SuningBusinessTravelActivity backTarget;

    BackClickListener(SuningBusinessTravelActivity activity, SuningBusinessTravelActivity backTarget) {

        this.activity = activity;

        this.backTarget = backTarget;
    }

    public void onClick(View v) {
        activity.isOverlayVisible();
        backTarget.finish();
    }
}
