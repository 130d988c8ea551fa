/*
 * Lists locations for HotelLocationActivity with an extra first row for the unrestricted choice,
 * and returns the picked row to the caller. getView binds each row, and
 * HotelLocationItemClickListener sends clicks back to finishWithResult, which packs the choice and
 * closes the screen. setLocations must be called before the list is shown, since getCount reads
 * the list size.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.net.response.json.JsonValue;

import java.util.List;
import java.util.Map;

class HotelLocationAdapter extends BaseAdapter {
    final HotelLocationActivity activity;
    private final Context context;
    private List locations;

    public HotelLocationAdapter(HotelLocationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The result is set to RESULT_OK (-1) before onBackPressed closes the activity, so the caller
     * receives the bundle.
     */
    final void finishWithResult(int position, int i) {
        Intent intent = new Intent();
        Bundle resultBundle = new Bundle();
        putLocationExtras(resultBundle, position, i);
        intent.putExtras(resultBundle);
        activity.setResult(-1, intent);
        activity.onBackPressed();
    }

    private void putLocationExtras(Bundle resultBundle, int position, int i) {
        // Row 0 returns its fixed label and an empty positionId. Any other row reads locationName
        // and locationId from the map at i, which is the position minus one.
        if (position == 0) {
            resultBundle.putString("position", "不限");
            resultBundle.putString("positionId", "");
            return;
        }
        resultBundle.putString("position", ((JsonValue) ((Map) this.locations.get(i)).get("locationName")).getStringValue());
        resultBundle.putString("positionId", ((JsonValue) ((Map) this.locations.get(i)).get("locationId")).getStringValue());
    }

    public void setLocations(List datas2) {
        this.locations = datas2;
    }

    @Override
    public int getCount() {
        // One more than the data size, to make room for the fixed first row: three locations give
        // four rows.
        return this.locations.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not the location map.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotelLocationHolder holder;
        // the first row is the "no limit" entry, so list data is shifted by one
        final int index = position - 1;
        if (convertView == null) {
            holder = new HotelLocationHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_hotel_location_list_item, null);
            holder.cityNameText = (TextView) convertView.findViewById(R.id.hotel_location_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotelLocationHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.cityNameText.setText("不限");
        } else {
            // For example, row 3 shows the name from locations.get(2).
            String name = ((JsonValue) ((Map) this.locations.get(index)).get("locationName")).getStringValue();
            holder.cityNameText.setText(name);
        }
        // The listener is set again on every call, so a recycled row reports its current position
        // and index.
        holder.cityNameText.setOnClickListener(new HotelLocationItemClickListener(this, position, index));
        return convertView;
    }
}
