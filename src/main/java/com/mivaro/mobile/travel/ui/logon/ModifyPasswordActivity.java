/*
 * Change-password screen with fields for the old password, the new one and its confirmation. The
 * single button's listener reads these package-visible fields, and the handler is built with this
 * activity.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;

public class ModifyPasswordActivity extends SuningSlidingWrapperActivity {

	/**
	 * 修改密码界面
	 */
	EditText oldPasswordEdit,newPasswordEdit,confirmPasswordEdit;
	private Button modifyButton;

	final Handler handler = new ModifyPasswordHandler(this);

	private void initViews() {
		oldPasswordEdit = (EditText) findViewById(R.id.oldPassword);
		newPasswordEdit = (EditText) findViewById(R.id.newPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.newPasswordVeryfy);
		modifyButton = (Button) findViewById(R.id.btn_modifyPassword);
		// initViews depends on the layout set in onCreate just before it; without that layout,
		// findViewById would find none of these views.
		modifyButton.setOnClickListener(new ModifyPasswordClickListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypassword);
		setTitleFromResource(R.string.modify_password);
		initViews();

	}

}
