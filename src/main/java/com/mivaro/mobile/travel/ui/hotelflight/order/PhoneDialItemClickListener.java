/*
 * Opens the system dialer prefilled with the number tapped in the phone dialog's list, and
 * ACTION_DIAL shows the number without placing the call.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class PhoneDialItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneDialogClickListener parent;

	PhoneDialItemClickListener(PhoneDialogClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView parent1, View view, int position, long id) {
		// The position indexes the same phones list that the dialog's SimpleAdapter shows, and
		// each entry needs a non-null "tel" value.
		Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((Map)parent.phones.get(position)).get("tel").toString()));
		parent.activity.startActivity(phone);
	}
}
