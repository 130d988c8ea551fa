/*
 * Startup screen that settles the network environment, opens a usage session, and then either logs
 * on automatically or moves straight to the hotel and flight screen. onCreate calls
 * checkEnvironment, which does one of three things: shows a network error, starts the session in
 * the default environment, or shows an environment chooser whose listener sets the environment and
 * starts the session. startSession sets the proxy, uploads the session with the previous id, and
 * stores a new id. Replies come as messages on the one handler given to both the tracker and the
 * logon processor, and InitialHandler turns them into calls back here.
 */
package com.mivaro.mobile.travel.ui.initial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.mivaro.mobile.sdk.utils.DeviceInfo;
import com.mivaro.mobile.sdk.http.AppHttpClient;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.SuningBusinessTravelActivity;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.account.LogonProcessor;
import com.mivaro.mobile.travel.stats.UsageTracker;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.utils.DialogDelegate;
import com.mivaro.mobile.travel.utils.DialogHelper;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 程序启动时用于配置参数、参数获取、自动登陆的Activity
 *
 */
public class InitialActivty extends SuningBusinessTravelActivity {
	/**
	 * 日志tag
	 */
	public static final Object TAG = "InitalActivity";

	/**
	 * Static so the chooser listener and other classes see the choice. It stays "prd" unless the
	 * chooser dialog is used.
	 */
	public static String environment = "prd";
	/**
	 * session上传类
	 */
	private UsageTracker sessionRequest;
	private final String yesFlag = "Y";
	/**
	 * Selects in checkEnvironment between the default-environment path and the chooser dialog.
	 */
	private boolean useDefaultEnv = true;
	private TextView autoLogonText;
	private DialogDelegate alertDialog2;

	/**
	 * A single handler serves both the session upload and the logon request, and it holds this
	 * activity.
	 */
	private final Handler handler = new InitialHandler(this);

	private void showEnvDialog(String[] envs, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The listener receives the same array the dialog shows, so the tapped position indexes
		// the right name.
		builder.setTitle(title).setIcon(R.drawable.group_order_pay_success_icon).setItems(envs, new EnvironmentClickListener(this, envs));

		builder.create().show();
	}

	final void startSession() {
		// 配置网络环境
		configureNetwork();
		sessionRequest = new UsageTracker(handler);
		SharedPreferences sp = getSharedPreferences("SessionPreferences", Context.MODE_PRIVATE);
		// The stored id is read before being overwritten below, so the upload carries the previous
		// session's id. On first run, a fixed default string is sent instead.
		String oldSessionId = sp.getString("sessionid", "1987-05-08 12:12:12:22");
		//请求预登陆session
		sessionRequest.upload(this, oldSessionId);
		//新session存入本地
		SharedPreferences.Editor ed = sp.edit();
		// The new id is the MD5 of the current timestamp, so each start gets a fresh value. The
		// same hash is also set as the application's device id.
		String newDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS").format(new Date());
		ed.putString("sessionid", TravelUtils.md5(newDate));
		// commit writes synchronously, so the new id is stored before startSession returns.
		ed.commit();
		SuningBusinessTravelApplication.getInstance().deviceId = TravelUtils.md5(newDate);
		// The application's pending list is replaced with an empty one for the new session.
		SuningBusinessTravelApplication.getInstance().pendingList = new ArrayList();
	}

	/**
	 * 选择使用的网络中间件
	 */
	private void configureNetwork() {
		String currentNetwork = TravelUtils.getNetworkType(SuningBusinessTravelApplication.getInstance().getBaseContext());
		// A network type of "wap", in any letter case, routes traffic through a fixed proxy on
		// port 80. Any other type, or null, clears the proxy, but only when one is currently
		// enabled.
		if (currentNetwork != null && "wap".equals(currentNetwork.toLowerCase())) {
			TravelConfig.getInstance().setProxy("10.0.0.172", 80);
		} else {
			if (AppHttpClient.proxyEnabled) {
				TravelConfig.getInstance().clearProxy();
			}

		}
	}

	/**
	 * Returns true when an auto logon request was sent; the screen then stays and waits for the
	 * handler's reply. Returns false when it launched the hotel and flight screen and finished.
	 */
	final boolean autoLogon() {
		boolean result = false;
		//是否自动登陆
		if (TravelConfig.getInstance().getBooleanPreference("isAutoLogon", false)) {
			result = true;
			// Logs on with the stored account, the saved credentials and the yes flag. The result
			// arrives on the handler.
			new LogonProcessor(handler).requestLogon(TravelConfig.getInstance().getStringPreference("logonAccount", ""), TravelConfig.getInstance().getSavedCredentials(),
					yesFlag);
			autoLogonText.setText(R.string.autoLogin_doing);
		} else {
			DeviceInfo.launchActivity(this, HotelFlightActivity.class);
			finish();
		}
		return result;
	}

	/**
	 * Display connection failed alert.
	 */
	private void showNetworkError() {
		// Only the confirm button gets a listener, and that listener exits the app.
		alertDialog2 = DialogHelper.createCustomDialog(this, new ExitClickListener(this), null, null);
		DialogHelper.showDialogWithButtons(this, this.alertDialog2, getResources().getString(R.string.app_name), getResources().getString(R.string.get_intent_fail), getResources().getString(R.string.pub_confirm), null);
	}


	public void checkEnvironment() {

		// With no active network, no session starts and only the error dialog shows.
		if (TravelUtils.getActiveNetworkInfo(this) != null) {
			if (useDefaultEnv) {
				// Logging is turned off on the default path and turned on when the chooser is
				// offered.
				Logger.enabled = false;
				startSession();
			} else {

				Logger.enabled = true;
				showEnvDialog(new String[]{"sit", "pre", "prd"}, "环境选择");
			}
		} else {
			showNetworkError();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial);
		autoLogonText = (TextView) findViewById(R.id.text_auto_logon);
		checkEnvironment();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
