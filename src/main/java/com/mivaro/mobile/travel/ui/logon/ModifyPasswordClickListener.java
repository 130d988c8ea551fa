/*
 * On click, reads and trims the old, new and confirm password fields and shows a please-wait
 * dialog. It then sends all three to a new ProfileUpdateProcessor that reports to the activity's
 * handler.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.view.View;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.account.ProfileUpdateProcessor;

class ModifyPasswordClickListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;

	ModifyPasswordClickListener(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

    @Override
	public void onClick(View v) {
		String oldPassword = this.activity.oldPasswordEdit.getText()
				.toString().trim();
		String newPassword = this.activity.newPasswordEdit.getText()
				.toString().trim();
		String confirmPassword = this.activity.confirmPasswordEdit
				.getText().toString().trim();
		this.activity.showErrorMessageRes(R.string.please_wait);
		// A fresh processor is made per click, so each click sends its own request.
		ProfileUpdateProcessor processor = new ProfileUpdateProcessor(
				this.activity.handler);
		processor.requestProfileUpdate(oldPassword, newPassword, confirmPassword);
	}
}
