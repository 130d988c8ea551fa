/*
 * Click listener whose onClick does nothing; the stored payment activity is never read.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;

/**
 * 点击，什么也不干
 */
class YfbPayEmptyClickListener implements View.OnClickListener {
	final GroupYFBPayActivity activity;

	YfbPayEmptyClickListener(GroupYFBPayActivity paramGroupYFBPayActivity) {
		this.activity = paramGroupYFBPayActivity;
	}

	public void onClick(View paramView) {
	}
}
