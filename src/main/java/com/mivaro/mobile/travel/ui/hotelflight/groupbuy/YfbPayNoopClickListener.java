/*
 * Payment-screen click listener with an empty onClick; its activity field is kept but unused.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

/**
 * 点击，什么也不干
 */
class YfbPayNoopClickListener implements View.OnClickListener {
	final GroupYFBPayActivity activity;

	YfbPayNoopClickListener(GroupYFBPayActivity paramGroupYFBPayActivity) {
		this.activity = paramGroupYFBPayActivity;
	}

	public void onClick(View paramView) {
	}
}
