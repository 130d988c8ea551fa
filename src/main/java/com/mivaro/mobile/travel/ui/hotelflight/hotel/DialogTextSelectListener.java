/*
 * Dialog choice listener for the hotel search screen. It copies the picked option's text into a
 * given TextView.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 
 * 酒店搜索页面 选项 Dialog 按钮监听器
 * 
 */
class DialogTextSelectListener implements DialogInterface.OnClickListener {

	final TextView valueView;
	final HotelSearchActivity activity;
	final String[] options;

	/**
	 * 构造
	 * 
	 * @param activity1
	 * @param valueView
	 * @param options
	 */
	DialogTextSelectListener(HotelSearchActivity activity1, TextView valueView, String[] options) {
		this.valueView = valueView;
		this.activity = activity1;
		this.options = options;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index into options, so the dialog's list must be built from
		// this same array or the text will not match.
		this.valueView.setText(options[which]);
	}
}
