/*
 * Item click handler for the search history list. Position 0 is ignored, and position n picks
 * searchHistory[n - 1] (position 3 gives index 2). The entry fills the search field with the
 * cursor at its end. If the search button is visible, its out-animation starts, and then doSearch
 * runs.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

	final HotelGroupSearchListActivity activity;

	SuggestionItemClickListener(HotelGroupSearchListActivity outerClass) {
		this.activity = outerClass;
	}

	@Override
    public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		if (paramInt <= 0) {
			return;
		}
		String str = this.activity.searchHistory[(paramInt - 1)];
		this.activity.searchEdit.setText(str);
		this.activity.searchEdit.setSelection(str.length());

		if (this.activity.searchButton.getVisibility() == View.VISIBLE) {
			this.activity.searchButton.startAnimation(this.activity.searchBtnOutAnim);
		}
		this.activity.doSearch();
	}
}
