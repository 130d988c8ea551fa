/*
 * Builds a panel with a city list on the left and a letter index on the right. setCities turns a
 * flat array of entries, each prefixed by its index character, into list rows, which are header
 * rows and city rows. It also records the row where each distinct key first appears. The index
 * view gets the keys in order of first appearance, and onIndexChanged scrolls the list to the
 * matching recorded row. The adapter reads the shared rows list directly. A tap on a city row
 * posts the name to the current handler, which setHandler can replace. While the handler is null,
 * taps are dropped.
 */
package com.mivaro.mobile.travel.ui.hotelflight.cityswitch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.travel.ui.widget.IndexView;
import com.mivaro.mobile.travel.ui.widget.OnIndexChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * City list shown in the side drawer of the flight, hotel and group-buy search pages. Each entry
 * starts with one index character (a letter, or "+" for the located city) followed by the city
 * name. The entries are grouped under their index character, with an IndexView beside the list
 * to jump between groups. Tapping a city sends message 2457 with the name (index character
 * removed) as obj to the handler.
 */
public class CitySwitchPanel implements AdapterView.OnItemClickListener, OnIndexChangedListener {

    /**
     * The what code of the message posted on a tap, so receivers can tell it apart from their
     * other messages.
     */
    static final int MSG_CITY_SELECTED = 2457;
    private static final String LOCATED_KEY = "+";
    /**
     * This header text replaces the "+" key.
     */
    private static final String LOCATED_TITLE = "当前城市";

    private final Activity activity;
    private Handler handler;
    private final LinearLayout rootView;
    private final ListView listView;
    private final IndexView indexView;
    private final CityAdapter adapter = new CityAdapter();

    /** Rows: a String[]{key} is a group header, a String is a city entry with its index char. */
    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Row index of the first header of each distinct key, in the same order as the letters given
     * to indexView, so index letter i scrolls to keyPositions.get(i).
     */
    private final List<Integer> keyPositions = new ArrayList<Integer>();

    /**
     * The list gets width 0 and weight 1, so it fills whatever width the index strip leaves.
     */
    public CitySwitchPanel(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setBackgroundColor(Color.WHITE);

        listView = new ListView(activity);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        rootView.addView(listView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        indexView = new IndexView(activity);
        indexView.setIndexListener(this);
        // Clickable so the index keeps receiving the moves of a drag after the first touch.
        indexView.setClickable(true);
        // Without letters the index would take the whole width, so it shows only with cities.
        indexView.setVisibility(View.GONE);
        rootView.addView(indexView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * getView, getContentView and getMenuView all return the same root view.
     */
    public View getView() {
        return rootView;
    }

    public View getContentView() {
        return rootView;
    }

    public View getMenuView() {
        return rootView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCityNames(String[] cities) {
        setCities(cities);
    }

    /**
     * Groups consecutive entries with the same index character; empty or null entries are
     * skipped.
     */
    public void setCities(String[] cities) {
        // Both lists are cleared first, so a second call replaces the rows instead of appending to
        // them.
        rows.clear();
        keyPositions.clear();
        List<String> keys = new ArrayList<String>();
        String lastKey = null;
        if (cities != null) {
            for (int i = 0; i < cities.length; i++) {
                String entry = cities[i];
                if (entry == null || entry.length() == 0) {
                    continue;
                }
                String key = entry.substring(0, 1);
                // Worked example: "+Nanjing","BBeijing","BBaoding","SShanghai" gives the rows
                // ["+"], +Nanjing, ["B"], BBeijing, BBaoding, ["S"], SShanghai. It also gives
                // keyPositions 0, 2, 5.
                if (!key.equals(lastKey)) {
                    // A key that comes back after another key gets a new header row but no new
                    // index letter. For example, "A1","B1","A2" gives headers at rows 0, 2 and 4
                    // but keyPositions [0, 2], so the letter A only reaches the first A group.
                    if (!keys.contains(key)) {
                        keys.add(key);
                        keyPositions.add(Integer.valueOf(rows.size()));
                    }
                    rows.add(new String[] { key });
                    lastKey = key;
                }
                rows.add(entry);
            }
        }
        // The letters keep their order of first appearance and are not sorted.
        indexView.setLetters(keys.toArray(new String[keys.size()]));
        indexView.setVisibility(keys.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Scrolls back to the top after new data.
        listView.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are disabled through isEnabled. Even so, the instanceof check keeps a header
        // row from ever being sent.
        Object row = rows.get(position);
        if (!(row instanceof String) || handler == null) {
            return;
        }
        String entry = (String) row;
        // substring(1) drops the index character, so "BBeijing" is sent as "Beijing".
        // obtainMessage ties the message to this handler.
        Message msg = handler.obtainMessage(MSG_CITY_SELECTED, entry.substring(1));
        handler.sendMessage(msg);
    }

    @Override
    public void onIndexChanged(int selectedIndex) {
        // Index values outside the recorded keys are ignored.
        if (selectedIndex >= 0 && selectedIndex < keyPositions.size()) {
            listView.setSelection(keyPositions.get(selectedIndex).intValue());
        }
    }

    /**
     * Converts dp to pixels using the screen density, truncating. For example, 10 dp at density
     * 2.0 gives 20 px.
     */
    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private class CityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // With two view types, the list only hands back a recycled header view for a header
            // row and a city view for a city row. Style is applied only when a view is created, so
            // without this a recycled view would keep the wrong padding, colour and size.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only city rows react to taps; header rows are not clickable.
            return rows.get(position) instanceof String;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            Object row = rows.get(position);
            boolean header = !(row instanceof String);
            if (textView == null) {
                textView = new TextView(activity);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                if (header) {
                    textView.setPadding(dip(10), dip(4), dip(10), dip(4));
                    textView.setBackgroundColor(0xffeeeeee);
                    textView.setTextColor(0xff888888);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    textView.setPadding(dip(15), dip(12), dip(10), dip(12));
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                }
            }
            if (header) {
                String key = ((String[]) row)[0];
                // The "+" header shows LOCATED_TITLE; every other header shows its letter.
                textView.setText(LOCATED_KEY.equals(key) ? LOCATED_TITLE : key);
            } else {
                // The index character is stripped here as well, so the list shows the bare name.
                textView.setText(((String) row).substring(1));
            }
            return textView;
        }
    }
}
