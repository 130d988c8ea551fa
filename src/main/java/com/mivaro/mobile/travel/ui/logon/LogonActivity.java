/*
 * Logon screen that fills its account and password fields from stored preferences and from a
 * temporary encrypted pair, and hands button taps to separate listeners. The static edit fields
 * let other screens clear them. The static target intent and class, set through setTarget, hold a
 * destination other classes can read. Back clears the temporary pair and the target. onResume
 * refills the fields every time the screen returns.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.account.LogonProcessor;
import com.mivaro.mobile.travel.utils.PbeCrypto;

public class LogonActivity extends SuningSlidingWrapperActivity {
	/**
	 * Static so the password reset screen can clear them. They point at this instance's views once
	 * initViews has run.
	 */
	public static EditText passwordEdit;
	public static EditText accountEdit;
	CheckBox rememberCheckBox;

	public static Handler logonHandler;
	/**
	 * When true, returning to this screen shows a wait dialog.
	 */
	public boolean isLoggingIn = false;

	LogonProcessor logonRequest;

	String account;
	String password;

	String savedPassword;
	final Handler messageHandler = new LogonHandler(this);

	static Intent targetIntent;
	static Class targetClass;

	public static void setTarget(Intent intent, Class sender) {
		setTargetIntent(intent);
		exchangeTargetClass(sender);

	}

	/**
	 * Swaps in the new class and returns the previous one; for example, passing null hands back
	 * the stored class and leaves none.
	 */
	static Class exchangeTargetClass(Class clas) {
		Class copy = targetClass;
		targetClass = clas;
		return copy;
	}

	static void setTargetIntent(Intent intent) {
		targetIntent = intent;
	}

	private void fillSavedAccount(boolean isSaveEnabled) {
		if (isSaveEnabled) {
			String accountName = TravelConfig.getInstance().getStringPreference("logonAccount", "");
			String password = TravelConfig.getInstance().getSavedCredentials();
			accountEdit.setText(accountName);
			passwordEdit.setText(password);
		} else {
			accountEdit.setText("");
			passwordEdit.setText("");
		}

	}

	private void initViews() {
		setTitleFromResource(R.string.logon);

		Button logonButton = (Button) findViewById(R.id.btn_logon);
		Button registerButton = (Button) findViewById(R.id.btn_register);
		Button resetPasswordButton = (Button) findViewById(R.id.btn_forgetPassword);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);

		rememberCheckBox = (CheckBox) findViewById(R.id.checkbox_remember_account);
		// Remember starts checked every time the views are built.
		rememberCheckBox.setChecked(true);

		logonButton.setOnClickListener(new LogonClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		resetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logon);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isFinished = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back discards the temporary credentials and the target before leaving, so they do
			// not carry over into a later visit.
			TravelConfig.getInstance().setStringPreference("tempAccount", "");
			TravelConfig.getInstance().setStringPreference("tempPassword","");
			setTarget(null, null);
			onBackPressed();
			isFinished =  true;
		}
		// Every other key returns false without reaching the superclass, so only back is handled
		// here.
		return isFinished;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isLoggingIn){
			showAlertDialog(R.string.login_tip,R.string.login_wait_tip);
		}

		// Fields are filled in three steps, and the last step that applies wins. First come the
		// saved values or blanks, depending on the remember flag. Next, the saved values are
		// filled again when the session has no user bean. Last comes the temporary pair, when both
		// of its parts are non-empty.
		boolean isSaveEnabled = TravelConfig.getInstance().getBooleanPreference("isRemember", false);
		fillSavedAccount(isSaveEnabled);
		UserBean userBean = (UserBean)TravelConfig.getInstance().getUserSession().getItem("userBean");

		if(userBean == null){
			String accountName = TravelConfig.getInstance().getStringPreference("logonAccount", "");
			String password = TravelConfig.getInstance().getSavedCredentials();
			accountEdit.setText(accountName);
			passwordEdit.setText(password);

		}

		String account = TravelConfig.getInstance().getStringPreference("tempAccount", "");
		String password = TravelConfig.getInstance().getStringPreference("tempPassword","");
		if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
			accountEdit.setText(account);
			try {
				// decrypt receives the account and the stored encrypted text. If it throws, the
				// error is logged and the field keeps its value from the earlier steps.
				passwordEdit.setText(PbeCrypto.decrypt(account, password));
			} catch (Exception e) {
				Logger.errorTrace(this, e);
			}
		}
	}
}
