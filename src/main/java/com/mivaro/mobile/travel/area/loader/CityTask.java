/*
 * Runnable that AreaLoader posts to pass a cached city list to the activity's adapter at level 1.
 */
package com.mivaro.mobile.travel.area.loader;

import java.util.List;

class CityTask implements Runnable {

	final AreaLoader outer;
	final List items;

	CityTask(AreaLoader outerloader, List list) {
		this.outer = outerloader;
		items = list;
	}

	@Override
	public void run() {
		this.outer.activity.updateAdapter(this.items, 1);
	}
}
