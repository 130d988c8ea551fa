/*
 * Handles a tap on the street tab. Unless it is already selected, it selects itself and lists the
 * chosen district's streets, or shows a toast when no district is chosen. Unlike the other tabs,
 * it clears nothing.
 */
package com.mivaro.mobile.travel.ui.area;

import android.view.View;

import com.mivaro.mobile.travel.R;

class StreetClickListener implements View.OnClickListener {
    final AreaActivity activity;

    StreetClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {

            v.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.cityButton.setSelected(false);
            activity.districtButton.setSelected(false);
            if (activity.districtCode == null) {
                activity.showToast(activity.getResources().getString(R.string.chooseYourDistrict));
            } else {
                activity.loadStreets(activity.districtCode);
            }
        }
    }
}
