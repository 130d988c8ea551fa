/*
 * Saves the auto-login checkbox state: each check change writes the new value to the shared
 * "isAutoLogon" preference. MoreActivity reads that preference to set the box initially, and
 * clearLoginInfo turns it off after logout.
 */
package com.mivaro.mobile.travel.ui.more;

import android.widget.CompoundButton;

import com.mivaro.mobile.travel.config.TravelConfig;

class AutoLoginCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        final MoreActivity activity;
        AutoLoginCheckListener(MoreActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                TravelConfig.getInstance().setBooleanPreference("isAutoLogon"
                    , true);
            } else {
                TravelConfig.getInstance().setBooleanPreference("isAutoLogon"
                    , false);
            }
        }
}
