/*
 * Click handler shared by three sort tabs. It finds the clicked tab, highlights it and records
 * sortIndex. For that index it shows the arrow, makes the button text white and grays the other
 * two, and toggles that tab's direction flag to pick one of two sort codes. The code is stored in
 * sortType and passed to loadSortedList, and resetSortTabs runs last.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

import com.mivaro.mobile.travel.R;

class TabClickListener implements View.OnClickListener {

	final HotelGroupListActivity activity;

	TabClickListener(HotelGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		// Tabs are matched by identity against sortTabs. If v is none of the three, sortIndex
		// keeps its old value and that tab's sort is toggled again.
		for (int i = 0; i < 3; i++) {
			if (this.activity.sortTabs[i] == v) {
				this.activity.sortTabs[i]
						.setBackgroundResource(R.drawable.btn_click_tab_bg);
				this.activity.sortIndex = i;
				break;
			}
		}
		// Each case toggles its own flag: true gives the first code with a down arrow and clears
		// the flag, false gives the second with an up arrow and sets it. Tab 0 alternates "4" and
		// "3", tab 1 alternates "6" and "5", and tab 2 alternates "2" and "1". For example, tab 0
		// with sortFlagY false loads "3" with the up arrow, and the next click loads "4" with the
		// down arrow.
		switch (this.activity.sortIndex) {
		case 0:
			this.activity.sortArrows[0].setVisibility(View.VISIBLE);
			this.activity.sortButtons[0].setTextColor(0xffffffff);
			this.activity.sortButtons[1].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			this.activity.sortButtons[2].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			if (this.activity.sortFlagY) {
				this.activity.sortType = "4";
				this.activity.sortArrows[0]
						.setBackgroundResource(R.drawable.icon_group_arrow_down);
				this.activity.sortFlagY = false;
				activity.loadSortedList("4");
			} else {
				this.activity.sortType = "3";
				this.activity.sortArrows[0]
						.setBackgroundResource(R.drawable.icon_group_arrow_up);
				this.activity.sortFlagY = true;
				activity.loadSortedList("3");
			}
			this.activity.sortArrows[1].setVisibility(View.GONE);
			this.activity.sortArrows[2].setVisibility(View.GONE);
			break;
		case 1:
			this.activity.sortArrows[1].setVisibility(View.VISIBLE);
			this.activity.sortButtons[1].setTextColor(0xffffffff);
			this.activity.sortButtons[0].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			this.activity.sortButtons[2].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			if (this.activity.sortFlagZ) {
				this.activity.sortType = "6";
				this.activity.sortArrows[1]
						.setBackgroundResource(R.drawable.icon_group_arrow_down);
				this.activity.sortFlagZ = false;
				activity.loadSortedList("6");
			} else {
				this.activity.sortType = "5";
				this.activity.sortArrows[1]
						.setBackgroundResource(R.drawable.icon_group_arrow_up);
				this.activity.sortFlagZ = true;
				activity.loadSortedList("5");
			}
			this.activity.sortArrows[0].setVisibility(View.GONE);
			this.activity.sortArrows[2].setVisibility(View.GONE);
			break;
		case 2:
			this.activity.sortArrows[2].setVisibility(View.VISIBLE);
			this.activity.sortButtons[2].setTextColor(0xffffffff);
			this.activity.sortButtons[1].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			this.activity.sortButtons[0].setTextColor(this.activity.getResources().getColor(R.color.graycolor));
			// Tab 2 keeps its direction in cityLocating, the same way sortFlagY and sortFlagZ
			// serve tabs 0 and 1.
			if (this.activity.cityLocating) {
				this.activity.sortType = "2";
				this.activity.sortArrows[2]
						.setBackgroundResource(R.drawable.icon_group_arrow_down);
				this.activity.cityLocating = false;
				activity.loadSortedList("2");
			} else {
				this.activity.sortType = "1";
				this.activity.sortArrows[2]
						.setBackgroundResource(R.drawable.icon_group_arrow_up);
				this.activity.cityLocating = true;
				activity.loadSortedList("1");
			}
			this.activity.sortArrows[1].setVisibility(View.GONE);
			this.activity.sortArrows[0].setVisibility(View.GONE);
			break;
		}

		// Runs after the texts, arrows and sortType are updated, with the index of the tab just
		// chosen.
		activity.resetSortTabs(this.activity.sortIndex);
	}
}
