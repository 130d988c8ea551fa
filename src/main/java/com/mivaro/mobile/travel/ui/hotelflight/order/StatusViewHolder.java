/*
 * Holds the label and the button of one status row, together with the adapter that created it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.widget.ImageButton;
import android.widget.TextView;

class StatusViewHolder {
	final StatusFilterAdapter adapter;
	StatusViewHolder(StatusFilterAdapter adapter) {
		this.adapter=adapter;
	}

	TextView statusText;		
	ImageButton statusButton;		
}
