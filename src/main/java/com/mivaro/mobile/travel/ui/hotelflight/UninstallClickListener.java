/*
 * Confirm handler for the old-version dialog. It keeps the package name and, on click, passes it
 * to the activity's uninstallPackage, which opens the system uninstall prompt.
 */
package com.mivaro.mobile.travel.ui.hotelflight;

import android.view.View;

class UninstallClickListener implements View.OnClickListener {

    final HotelFlightActivity activity;

    final String packageName;

    UninstallClickListener(HotelFlightActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void onClick(View view) {
        activity.uninstallPackage(this.packageName);
    }
}
