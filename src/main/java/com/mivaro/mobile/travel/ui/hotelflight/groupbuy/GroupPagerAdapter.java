/*
 * Serves a list of fragments to a ViewPager by position; a null list counts as zero pages, and an
 * empty list makes getItem return null.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class GroupPagerAdapter extends FragmentPagerAdapter {
	private final List fragments;

	public GroupPagerAdapter(FragmentManager fragmentManager, List paramList) {
		super(fragmentManager);
		// The caller's list is kept by reference, not copied.
		this.fragments = paramList;
	}

	public Fragment getItem(int paramInt) {
		if ((this.fragments == null) || (this.fragments.size() == 0))
			return null;
		return (Fragment) this.fragments.get(paramInt);
	}

	public int getCount() {
		if (this.fragments == null)
			return 0;
		return this.fragments.size();
	}
}
