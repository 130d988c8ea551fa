/*
 * Holds the number and name text views of one guest row, so a recycled row can skip findViewById.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.widget.TextView;

/**
 * 入住人列表项 ViewHolder
 * 
 */
class GuestViewHolder {

	TextView numberView;
	TextView nameView;
}
