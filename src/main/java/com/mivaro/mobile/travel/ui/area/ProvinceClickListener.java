/*
 * Handles a tap on the province tab. Unless it is already selected, it selects itself, resets
 * every label and code to the defaults, and puts a fresh level-0 adapter in the list, so choosing
 * starts over.
 */
package com.mivaro.mobile.travel.ui.area;

import android.view.View;

import com.mivaro.mobile.travel.R;

class ProvinceClickListener implements View.OnClickListener {
    final AreaActivity activity;

    ProvinceClickListener(AreaActivity activity) {
        this.activity = activity;
    }

    /**
     * 重置区域选择
     */
    public void resetAreaSelection() {
        activity.provinceButton.setText(activity.getResources().getString(R.string.province));
        activity.cityButton.setText(activity.getResources().getString(R.string.city2));
        activity.districtButton.setText(activity.getResources().getString(R.string.district));
        activity.streetButton.setText(activity.getResources().getString(R.string.street));
        activity.provinceCode = null;
        activity.cityCode = null;
        activity.districtCode = null;
    }

    @Override
    public void onClick(View v) {
        if (!v.isSelected()) {
            v.setSelected(true);
            activity.cityButton.setSelected(false);
            activity.districtButton.setSelected(false);
            activity.streetButton.setSelected(false);

            // 重置所有已选择的地区信息
            resetAreaSelection();
            // The empty code matches what AreaActivity.initViews uses for the top-level list when
            // no area is saved.
            activity.adapter = new AreaAdapter(activity, activity.listView, "", 0);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
