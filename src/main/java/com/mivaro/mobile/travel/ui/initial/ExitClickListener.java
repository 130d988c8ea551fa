/*
 * Confirm-button handler for the network failure dialog. It asks the application singleton to
 * exit, then finishes the owning startup activity.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.view.View;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;

class ExitClickListener implements View.OnClickListener {
    private final InitialActivty activity;
    ExitClickListener(final InitialActivty initialActivty) {
        this.activity = initialActivty;
    }

    @Override
    public void onClick(final View v) {
        SuningBusinessTravelApplication.getInstance().exitApp();
        activity.finish();
    }
}
