/*
 * Click listener that removes a fixed view, not the tapped one, from whatever layout currently
 * holds it.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * 点击后将视图从父布局中移除
 * 
 */
class RemoveViewClickListener implements View.OnClickListener {

	final View view;
	final HotelSearchActivity activity;

	/**
	 * 构造
	 * 
	 * @param activity1
	 * @param view
	 */
	RemoveViewClickListener(HotelSearchActivity activity1, View view) {
		this.view = view;
		this.activity = activity1;
	}

	@Override
	public void onClick(View v) {
		// The view must still have a parent; once it is removed, getParent returns null and a
		// second tap throws.
		ViewGroup viewGroup = (ViewGroup) view.getParent();
		viewGroup.removeView(view);
	}
}
