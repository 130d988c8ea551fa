/*
 * Retry button handler for the empty view: it shows the loading state, then leaves the showEmpty
 * error state with a fresh page load, or reruns the last request when no load is running.
 */
package com.mivaro.mobile.travel.ui.component;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyRetryListener implements OnClickListener {
	final RequestListAdapter owner;

	EmptyRetryListener(RequestListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.sendStatus(RequestListAdapter.MSG_LIST_VIEW_INIT);

		if (owner.showEmpty) {
			owner.showEmpty = false;
			owner.loadPage(false);
		} else if (!owner.loading) {
			owner.loadPage(true);
		}
	}

}
