/*
 * Keeps the picture screen's position label and sliding state in step with the gallery's selected
 * picture.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.travel.R;

/**
 * 
 * 酒店图片页面 图片选中监听器
 * 
 */
class HotelPicturesSelectListener implements AdapterView.OnItemSelectedListener {

	final HotelPicturesActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 */
	HotelPicturesSelectListener(HotelPicturesActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onItemSelected(AdapterView p, View v, int pos, long id) {
		// The label joins three string resources with the 1-based position and the adapter's
		// count; the third of eight pictures shows 3 and 8.
		activity.tvCount.setText(activity.getString(R.string.hotel_picture_count_left_string) + (pos + 1) + activity.getString(R.string.hotel_picture_count_division_string) + activity.adapter.getCount() + activity.getString(R.string.hotel_picture_count_right_string));
		// Sliding is enabled only while the first picture is selected.
		activity.setSlidingEnabled(pos == 0);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
