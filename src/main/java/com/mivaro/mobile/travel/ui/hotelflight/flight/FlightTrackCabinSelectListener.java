/*
 * Sets the activity's classType by comparing the label at the chosen index of
 * FlightTrackActivity.cabinClasses against three fixed cabin labels, giving Y, F or C.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.view.View;
import android.widget.AdapterView;

class FlightTrackCabinSelectListener implements AdapterView.OnItemSelectedListener {
    final FlightTrackActivity activity;

    FlightTrackCabinSelectListener(FlightTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // A label matching none of the three leaves classType unchanged; position must be a valid
        // index into cabinClasses.
        if ("经济舱".equals(FlightTrackActivity.cabinClasses[position])) {
            this.activity.classType = "Y";
        } else if ("头等舱".equals(FlightTrackActivity.cabinClasses[position])) {
            this.activity.classType = "F";
        } else if ("商务舱".equals(FlightTrackActivity.cabinClasses[position])) {
            this.activity.classType = "C";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
