/*
 * Holds the checkbox and three text views of one address row so getView can reuse them through the
 * view tag.
 */
package com.mivaro.mobile.travel.ui.hotelflight.flight;

import android.widget.CheckBox;
import android.widget.TextView;

public class AddressViewHolder {
	public CheckBox checkBox;
	public TextView recipientView;
	public TextView telView;
	public TextView addressView;
}
