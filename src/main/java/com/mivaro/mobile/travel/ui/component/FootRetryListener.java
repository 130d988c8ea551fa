/*
 * Retry button handler for the foot view: while a page request exists, it switches the foot to
 * loading and reruns that request unless one is already running.
 */
package com.mivaro.mobile.travel.ui.component;

import android.view.View;
import android.view.View.OnClickListener;

class FootRetryListener implements OnClickListener {
	final RequestListAdapter owner;

	FootRetryListener(RequestListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.pageLoader != null) {
			owner.sendStatus(RequestListAdapter.MSG_FOOT_TO_LOADING);

			if (!owner.loading) {
				// 重新刷新
				owner.loadPage(true);
			}
		}
	}

}
