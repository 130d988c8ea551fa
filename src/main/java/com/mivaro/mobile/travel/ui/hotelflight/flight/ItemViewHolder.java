package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the child views of one address list row.
 */
class ItemViewHolder {
    TextView tagView;
	Button actionButton;
	TextView nameView;
    TextView phoneView;
	TextView addressView;
    TextView postcodeView;
}
