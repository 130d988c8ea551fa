/*
 * Registration screen whose submit and back listeners read its package-visible input and state
 * fields. isValidPassword is a static strength rule. onCreate also loads a count-prefixed list of
 * named switch values from preferences. An OK result from a child activity is passed straight up,
 * and this screen closes.
 */
package com.mivaro.mobile.travel.ui.logon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningSlidingWrapperActivity;
import com.mivaro.mobile.travel.account.AddressSaveProcessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends SuningSlidingWrapperActivity {

	EditText accountEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
    private String[] switchValues;
    private String[] switchNames;
    private int switchCount;
	private SharedPreferences logonPrefs;
	private final String yesFlag = "Y";

	String account;
	String password;
	String confirmPassword;
	String code;
	AddressSaveProcessor registerRequest;
	private Button backButton;

	final Handler handler = new RegisterHandler(this);


	public RegisterActivity() {
		super();
	}

	/**
	 * Rejects the password if any character falls outside digits, ASCII letters and the listed
	 * symbols. It then requires at least two of three kinds: digit, letter, symbol. The letter
	 * check matches lower case too. "abc123" passes, "abcdef" fails, "ab 12" fails on the space,
	 * and an empty string fails.
	 */
	public static boolean isValidPassword(String str) {
		boolean containNumber = false;
		boolean containUpperCaseLetter = false;
		boolean containSymbol = false;
		boolean containInvalidChar = false;
		Matcher matcher = Pattern.compile("\\d").matcher(str);
		if (matcher.find()) {
			containNumber = true;
		}
		matcher = Pattern.compile("[a-zA-Z]").matcher(str);
		if (matcher.find()) {
			containUpperCaseLetter = true;
		}
		char[] cList = str.toCharArray();
		// Each character is tested alone against the allowed set, so a single space or non-ASCII
		// character fails the whole password.
		for (int i = 0, len = cList.length; i < len; i++) {
			Pattern pattern = Pattern
					.compile("[-\\da-zA-Z`=\"\\[\\],./~!@#$%^&*()_+|:]+");
			String copy = String.valueOf(cList[i]);
			matcher = pattern.matcher(copy);
			if (!matcher.find()) {
				containInvalidChar = true;
			}
		}
		matcher = Pattern.compile("[-`=\"\\[\\],./~!@#$%^&*()_+|:]+").matcher(
				str);
		if (matcher.find()) {
			containSymbol = true;
		}

		if (containInvalidChar) {
			return false;
		} else {

			if (containNumber && containUpperCaseLetter) {
				return true;
			} else if (containNumber && containSymbol) {
				return true;
			} else if (containUpperCaseLetter && containSymbol) {
				return true;
			} else {
				return false;
			}

		}

	}



	private void loadSwitches() {
		SharedPreferences sp = getSharedPreferences("Switch",MODE_PRIVATE);
		// Entries are stored as "size" plus switchValueN and switchNameN, with N counting from 0.
		// When size is 0 or missing, both arrays stay null.
		switchCount = sp.getInt("size", 0);
		if (switchCount > 0){
			switchValues = new String[switchCount];
			switchNames = new String[switchCount];
			for (int i = 0;i<switchCount;i++){
				switchValues[i] = sp.getString("switchValue"+i, "");
				switchNames[i] = sp.getString("switchName"+i,"");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is forwarded, with the same data, after which this screen finishes. Any
		// other result leaves it open.
		switch (resultCode) {
		case RESULT_OK:
			setResult(RESULT_OK,data);
			finish();
			break;

		default:
			break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleText("注册账户");
		logonPrefs = getSharedPreferences("logonInfo", MODE_PRIVATE);

		Button okButton = (Button) findViewById(R.id.btn_ok);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
		backButton = (Button)findViewById(R.id.btnGroupDetailBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		loadSwitches();



		okButton.setOnClickListener(new RegisterSubmitClickListener(this));


	}

}
