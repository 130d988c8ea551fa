/*
 * Handles a tap on the district tab. Unless it is already selected, it selects itself and clears
 * the district and street labels and the district code, keeping province and city. It then lists
 * the chosen city's districts, or shows a toast asking for a city when none is chosen.
 */
package com.mivaro.mobile.travel.ui.area;

import android.view.View;

import com.mivaro.mobile.travel.R;

class DistrictClickListener implements View.OnClickListener {
    final AreaActivity activity;

    DistrictClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            v.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.cityButton.setSelected(false);
            activity.streetButton.setSelected(false);
            activity.districtButton.setText(activity.getResources().getString(R.string.district));
            activity.streetButton.setText(activity.getResources().getString(R.string.street));
            activity.districtCode = null;
            if (activity.cityCode == null) {
                activity.showToast(activity.getResources().getString(R.string.chooseYourCity));
            } else {
                activity.loadDistricts(activity.cityCode);
            }
        }
    }
}
