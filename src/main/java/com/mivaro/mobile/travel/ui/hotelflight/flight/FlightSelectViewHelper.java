/*
 * Builds the airline filter panel from a flight list. It inflates the panel layout and gathers
 * each flight's company name and code after a fixed first entry with an empty code. It then binds
 * them to a FlightSelectAdapter whose row taps post to the given Handler. buildView must run
 * before adapter is read, and each call replaces the lists, view and adapter.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlightSelectViewHelper {
    /**
     * Null until buildView has run.
     */
    public FlightSelectAdapter adapter;
    private Handler handler;
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private List flightInfoList;
    private ListView listView;
    private List companyNames;
    private List companyCodes;

    public FlightSelectViewHelper(Context context, Handler handler) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
    }

    public View buildView(List flightInfoList) {
        this.flightInfoList = flightInfoList;
        this.view = this.inflater.inflate(R.layout.activity_flight_selected, null);
        this.listView = (ListView) this.view.findViewById(R.id.flight_header_select);
        this.companyNames = new ArrayList();
        this.companyCodes = new ArrayList();
        // Index 0 is the catch-all row, and its empty code is what a tap on it reports; flight i
        // goes at index i+1 before the adapter drops repeated names and codes.
        this.companyNames.add("不限");
        this.companyCodes.add("");
        for (int i = 0; i < flightInfoList.size(); i++) {
            // Each entry must be a Map holding JsonValue under "companyName" and "company". A
            // missing key throws NullPointerException.
            this.companyNames.add(((JsonValue) ((Map) this.flightInfoList.get(i)).get("companyName")).getString());
            this.companyCodes.add(((JsonValue) ((Map) this.flightInfoList.get(i)).get("company")).getString());
        }
        // The adapter keeps these same list objects, which it de-duplicates in place.
        this.adapter = new FlightSelectAdapter(this.context, this.companyNames, this.companyCodes, this.handler);
        this.listView.setAdapter(this.adapter);
        return this.view;
    }
}
