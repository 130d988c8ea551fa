/*
 * On click, builds and shows a dialog that lists phone numbers. Each number is a map whose "tel"
 * entry fills one row, and a tap on a row is handed to PhoneDialItemClickListener for dialing. A
 * fresh layout, adapter and dialog are created on every click.
 */
package com.mivaro.mobile.travel.ui.hotelflight.order;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;

import java.util.List;

final class PhoneDialogClickListener implements View.OnClickListener {

	final SuningBusinessTravelActivity activity;
	final List phones;
	
	PhoneDialogClickListener(SuningBusinessTravelActivity activity, List phones) {
		this.activity = activity;
		this.phones = phones;
	}
	
	@Override
	public void onClick(View v) {
		LayoutInflater inflater = activity.getLayoutInflater();	
		LinearLayout phoneLayout=(LinearLayout) inflater.inflate(R.layout.dialog_select_phone, null) ;	
		ListView phoneListView=(ListView) phoneLayout.findViewById(R.id.group_select_phoneNum);
		// The "tel" key maps to the group_hotel_tel text view, and a map without that key shows an
		// empty row.
		SimpleAdapter adapter=new SimpleAdapter(activity, phones, R.layout.list_group_hotel_tel_item, 
				new String[]{"tel"} , new int[]{R.id.group_hotel_tel});
		phoneListView.setAdapter(adapter);

		AlertDialog.Builder builder= new AlertDialog.Builder(activity)
		.setView(phoneLayout);	
		phoneListView.setOnItemClickListener(new PhoneDialItemClickListener(this));
		builder.show();
	}

}
