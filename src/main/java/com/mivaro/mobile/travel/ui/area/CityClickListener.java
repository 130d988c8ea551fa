/*
 * Handles a tap on the city tab. If the tab is not already selected, it clears the city, district
 * and street choices while keeping the province, and selects itself. It then loads the chosen
 * province's cities, or asks for a province first.
 */
package com.mivaro.mobile.travel.ui.area;

import android.view.View;

import com.mivaro.mobile.travel.R;

class CityClickListener implements View.OnClickListener {
    final AreaActivity activity;

    CityClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    /**
     * 重置城市及子元素
     */
    private void resetCityDependents() {
        activity.cityButton.setText(activity.getResources().getString(R.string.city2));

        activity.districtButton.setText(activity.getResources().getString(R.string.district));
        activity.streetButton.setText(activity.getResources().getString(R.string.street));
        activity.cityCode = null;
        activity.districtCode = null;
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            resetCityDependents();

            v.setSelected(true);
            activity.provinceButton.setSelected(false);
            activity.districtButton.setSelected(false);
            activity.streetButton.setSelected(false);

            // Without a province, the list keeps whatever it showed and only a toast appears.
            if (activity.provinceCode == null) {
                activity.showToast(activity.getResources().getString(R.string.chooseYourProvince));
            } else {
                activity.loadCities(activity.provinceCode);
            }
        }
    }
}
