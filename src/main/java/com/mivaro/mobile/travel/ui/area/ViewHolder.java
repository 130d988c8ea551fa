package com.mivaro.mobile.travel.ui.area;

import android.widget.TextView;

/**
 * Holds the name view of one area row (AreaAdapter).
 */
class ViewHolder {
    TextView nameView;
}
