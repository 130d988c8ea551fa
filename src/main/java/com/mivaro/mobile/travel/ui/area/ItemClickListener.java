package com.mivaro.mobile.travel.ui.area;

import android.view.View;

import com.mivaro.mobile.travel.model.registry.AreaItem;

/**
 * Row click in the area list: records the chosen area on the activity, then lists the next level
 * below it (province to cities, city to districts, district to streets). A street ends the choice.
 */
class ItemClickListener implements View.OnClickListener {
    final AreaAdapter adapter;
    final AreaItem area;

    ItemClickListener(AreaAdapter adapter, AreaItem area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(View v) {
        AreaActivity activity = adapter.activity;
        activity.onAreaSelected(area, adapter.level);
        switch (adapter.level) {
            case 0:
                activity.loadCities(area.provinceCode);
                break;
            case 1:
                activity.loadDistricts(area.cityCode);
                break;
            case 2:
                activity.loadStreets(area.districtCode);
                break;
        }
    }
}
