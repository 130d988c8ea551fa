/*
 * Backs a list of airline filter rows. Each row shows one company name, and the row at
 * FlightActivity.selectedIndex gets the pressed background. A tap hands the matching company code
 * and position to the supplied Handler through FlightSelectItemClickListener. Position i in the
 * names list is read against position i in the codes list, and the two lists are de-duplicated
 * separately in the constructor.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;

import java.util.List;

public class FlightSelectAdapter extends BaseAdapter {
    /**
     * Package-visible so FlightSelectItemClickListener can read a row's code and post to this
     * handler.
     */
    Handler handler;
    List companyCodes;
    private Context context;
    private LayoutInflater inflater;
    private List companyNames;

    public FlightSelectAdapter(Context context, List companyNames, List companyCodes, Handler handler) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
        // Both lists passed in are changed in place, so the caller's lists lose their repeats too.
        this.companyNames = removeDuplicates(companyNames);
        this.companyCodes = removeDuplicates(companyCodes);
    }

    // Removes later duplicates in place, keeping the first occurrence of each entry.
    public static List removeDuplicates(List list) {
        // The inner loop walks from the end down to i+1, so a removal never shifts an index still
        // to be visited. For [A, B, A, C, B] it removes index 2 while i is 0, then the B now at
        // index 3 while i is 1, giving [A, B, C]. Entries must be Strings, and a null at index j
        // throws.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (((String) list.get(j)).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        // The count follows the names list only, so the codes list needs at least as many entries
        // for a tap to find its code.
        return this.companyNames != null ? this.companyNames.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the stored name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the highlight
        // only has to be set on the selected row and never cleared.
        convertView = this.inflater.inflate(R.layout.item_flight_select, null);
        FlightSelectViewHolder holder = new FlightSelectViewHolder();
        holder.companyName = (TextView) convertView.findViewById(R.id.companyname_selected);
        holder.flightImage = (ImageView) convertView.findViewById(R.id.flight_image);
        convertView.setTag(holder);
        holder.companyName.setText((CharSequence) this.companyNames.get(position));
        if (position == FlightActivity.selectedIndex) {
            holder.flightImage.setBackgroundResource(R.drawable.order_status_button_pressed);
        }
        // Each row gets its own listener that holds its position and holder.
        convertView.setOnClickListener(new FlightSelectItemClickListener(this, holder, position));
        return convertView;
    }
}
