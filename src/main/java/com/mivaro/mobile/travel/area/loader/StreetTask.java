/*
 * Runnable that AreaLoader posts to pass a cached street list to the activity's adapter at level
 * 3.
 */
package com.mivaro.mobile.travel.area.loader;

import java.util.List;

class StreetTask implements Runnable {

	final AreaLoader outer;
	final List items;

	StreetTask(AreaLoader outerloader, List list) {
		this.outer = outerloader;
		items = list;
	}

	@Override
	public void run() {
		this.outer.activity.updateAdapter(this.items, 3);
	}
}
