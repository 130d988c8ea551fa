/*
 * Logs a user on and, on success, spreads the reply's user data across the session store, the
 * application singleton, saved preferences and the local user table. requestLogon marks the
 * request manager as logging on, sends a LogonRequest, and keeps the account, password and
 * remember flag in fields that onSuccess reads later. onSuccess picks one Handler message by the
 * reply's errorCode and closes the user database on every path. onError sends 270, the same
 * message as an unrecognised errorCode.
 */
package com.mivaro.mobile.travel.account;

import android.content.ContentValues;
import android.os.Handler;

import com.mivaro.mobile.sdk.net.LifeTimeListener;
import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.model.registry.ModelRegistry;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.request.account.LogonRequest;
import com.mivaro.mobile.travel.utils.PbeCrypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 登录
 * 
 */
public final class LogonProcessor implements LifeTimeListener, ResponseCallback {

	private final Handler handler;
	private final HttpRequester requestExecutor;

	private final TravelDatabaseHelper userDatabase;
	private final ModelRegistry sessionStore;

	/**
	 * These three fields are held between requestLogon and the reply. saveLogonCredentials reads
	 * all three, and saveUser clears password.
	 */
	private String account; // 登录帐号
	private String password; // 登录密码
	private String rememberFlag; // 是否记住密码

	/**
	 * The database helper and session store are fetched once from the TravelConfig singleton and
	 * kept for this object's lifetime.
	 */
	public LogonProcessor(Handler handler) {
		this.handler = handler;
		this.requestExecutor = new CallbackAdapter(this);

		this.userDatabase = TravelConfig.getInstance().getDatabase();
		this.sessionStore = TravelConfig.getInstance().getUserSession();
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		handler.sendEmptyMessage(270);
	}

	@Override
	public void onLifeTime(long lifeTime) {
		Logger.error(this, "lifeTime : " + lifeTime);
	}

	public void requestLogon(String account, String password, String rememberFlag) {
		// Log on state is set to true before sending and again after a successful reply. Nothing
		// in this class resets it on failure.
		TravelConfig.getInstance().getRequestManager().setLogonState(true);
		LogonRequest logonRequest = new LogonRequest(requestExecutor);
		logonRequest.setCredentials(account, password);
		logonRequest.sendRequest();

		this.account = account;
		this.password = password;
		this.rememberFlag = rememberFlag;
	}

	@Override
	public void onSuccess(Map obj) {
		JsonValue value1 = ((JsonValue) obj.get("errorCode"));
		String errorCode = value1.getStringValue();
		String userId = ((JsonValue) obj.get("userId")).getStringValue();
		// Success needs an empty errorCode and a userId that is neither empty nor "-1002". For
		// example, errorCode "" with userId "-1002" falls through to the errorCode checks, matches
		// none of them, and sends 270.
		if (errorCode.equals("") && !userId.equals("") && !userId.equals("-1002")) {
			// 保存登录帐号记住密码标志
			saveLogonCredentials();

			UserBean userBean = new UserBean();
			userBean.userId = userId;

			// custNum is optional. When it is absent the field is reset to an empty string, so a
			// value from an earlier logon does not linger.
			if (obj.containsKey("custNum")) {
				SuningBusinessTravelApplication.getInstance().versionName = ((JsonValue) obj.get("custNum"))
						.getStringValue();
			} else {
				SuningBusinessTravelApplication.getInstance().versionName = "";
			}

			SuningBusinessTravelApplication.getInstance().userToken = userId;

			// Unlike custNum, the keys read from here on are not checked with containsKey, so the
			// reply must carry each of them.
			userBean.userLevel = ((JsonValue) obj.get("userLevel")).getStringValue();
			userBean.logonId = ((JsonValue) obj.get("logonId")).getStringValue();
			userBean.name = ((JsonValue) obj.get("name")).getStringValue();
			SuningBusinessTravelApplication.getInstance().channelCode = userBean.name;
			userBean.nickName = ((JsonValue) obj.get("nickName")).getStringValue();
			SuningBusinessTravelApplication.getInstance().sessionId = userBean.nickName;

			SuningBusinessTravelApplication.getInstance().channel = ((JsonValue) obj.get("eppStatus"))
					.getStringValue().trim();

			SuningBusinessTravelApplication.getInstance().sourceTag = ((JsonValue) obj.get("isBindMobile"))
					.getStringValue().trim();

			SuningBusinessTravelApplication.getInstance().brand = ((JsonValue) obj.get("logonId")).getStringValue()
					.trim();

			SuningBusinessTravelApplication.getInstance().referrer = ((JsonValue) obj.get("phoneNo"))
					.getStringValue().trim();

			// Index choice by list size: with three addresses index 1 is used, and with one
			// address index 0. With none, both branches are skipped and the singleton's address
			// fields keep whatever they held before.
			int tempSize = ((JsonValue) obj.get("address")).getListValue().size();
			List list = ((JsonValue) obj.get("address")).getListValue();
			Map map = null;
			// 多于一个地址时取第二个地址
			if (tempSize > 1) {

				// Both branches copy the same seven keys and differ only in the list index, so
				// edits to one branch belong in the other too.
				map = (Map) list.get(1);
				SuningBusinessTravelApplication.getInstance().uid = ((JsonValue) (map.get("province")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().mobile = ((JsonValue) (map.get("city")))
						.getStringValue().trim(); // 城市地址

				SuningBusinessTravelApplication.getInstance().email = ((JsonValue) (map.get("district")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().nickname = ((JsonValue) (map.get("town")))
						.getStringValue(); // 区域地址

				SuningBusinessTravelApplication.getInstance().avatarUrl = ((JsonValue) (map.get("addressContent")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().region = ((JsonValue) (map.get("addressDetail")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().address = ((JsonValue) (map.get("recipient")))
						.getStringValue();

			} else if (tempSize > 0) {
				map = (Map) list.get(0);
				SuningBusinessTravelApplication.getInstance().uid = ((JsonValue) (map.get("province")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().mobile = ((JsonValue) (map.get("city")))
						.getStringValue().trim(); // 城市地址

				SuningBusinessTravelApplication.getInstance().email = ((JsonValue) (map.get("district")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().nickname = ((JsonValue) (map.get("town")))
						.getStringValue(); // 区域地址

				SuningBusinessTravelApplication.getInstance().avatarUrl = ((JsonValue) (map.get("addressContent")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().region = ((JsonValue) (map.get("addressDetail")))
						.getStringValue();

				SuningBusinessTravelApplication.getInstance().address = ((JsonValue) (map.get("recipient")))
						.getStringValue();

			}

			SuningBusinessTravelApplication.getInstance().userId = ((JsonValue) obj.get("memberCardNo"))
					.getStringValue().trim();

			SuningBusinessTravelApplication.getInstance().appKey = ((JsonValue) obj.get("internalNum"))
					.getStringValue();

			SuningBusinessTravelApplication.getInstance().model = ((JsonValue) obj.get("emailStatus"))
					.getStringValue().trim(); // 邮件验证状态

			userBean.sex = ((JsonValue) obj.get("sex")).getStringValue();
			userBean.birthDate = ((JsonValue) obj.get("birthDate")).getStringValue();
			userBean.phoneNo = ((JsonValue) obj.get("phoneNo")).getStringValue();

			userBean.memberCardNo = ((JsonValue) obj.get("memberCardNo")).getStringValue();
			// The static channel field gets the untrimmed card number, while userId on the
			// application singleton gets the trimmed one.
			LogonProcessor.setChannel(userBean.memberCardNo);

			userBean.yifubaoBalance = ((JsonValue) obj.get("yifubaoBalance")).getStringValue();
			userBean.accountNo = ((JsonValue) obj.get("accountNo")).getStringValue();

			SuningBusinessTravelApplication.getInstance().token = userBean.yifubaoBalance;

			userBean.address = ((JsonValue) obj.get("address")).getListValue();

			userBean.loggedIn = true;
			userBean.loginTime = System.currentTimeMillis();
			// The bean is stored under userBean, the same key the logout processor sets to null.
			sessionStore.putItem("userBean", userBean);

			// 保存到数据库中
			saveUser(userBean);
			TravelConfig.getInstance().getRequestManager().setLogonState(true);

			// The success message goes out only after the session, preferences and database are
			// updated, so the receiver sees the complete state.
			handler.sendEmptyMessage(269);
		} else if ("2010".equals(errorCode) || "2000".equals(errorCode)) {
			handler.sendEmptyMessage(266);
		} else if ("2020".equals(errorCode) || "2030".equals(errorCode)) {
			handler.sendEmptyMessage(267);
		} else if ("2001".equals(errorCode)) {
			handler.sendEmptyMessage(286);
		} else if ("2300".equals(errorCode)) {
			handler.sendEmptyMessage(287);
		} else {
			handler.sendEmptyMessage(270);
		}
		// Closing runs after every branch, including failures, although only the success path
		// writes to the database.
		userDatabase.close();
	}

	private void saveLogonCredentials() {
		// rememberFlag must be non-null. Only the exact string "Y" saves credentials and turns on
		// auto logon; any other value clears them and turns auto logon off.
		if (rememberFlag.equals("Y")) {
			TravelConfig.getInstance().setBooleanPreference("isRemember", true);
			TravelConfig.getInstance().setStringPreference("logonAccount", account.trim());
			try {
				// The saved password is produced by PbeCrypto.encrypt from the account and
				// password. If encryption throws, the error is logged, logonPwd keeps its earlier
				// value, and the other preferences are still written.
				TravelConfig.getInstance().setStringPreference("logonPwd",
						PbeCrypto.encrypt(account, password));
			} catch (Exception e) {
				Logger.errorTrace(this, e);
			}
			TravelConfig.getInstance().setBooleanPreference("isAutoLogon", true);
		} else {
			// 不保存则清空信息
			TravelConfig.getInstance().setBooleanPreference("isRemember", false);
			TravelConfig.getInstance().setStringPreference("logonAccount", "");
			TravelConfig.getInstance().setStringPreference("logonPwd", "");

			// 默认情况下登录成功不用自动登录
			TravelConfig.getInstance().setBooleanPreference("isAutoLogon", false);
		}
	}

	private void saveUser(UserBean userBean) {
		ContentValues values = new ContentValues();
		// Deleting this logonId's rows before inserting makes a repeated logon replace the user's
		// row rather than add another.
		userDatabase.delete("table_user", new String[] { "userName" }, new String[] { userBean.logonId });

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String lastLoginDate = df.format(new Date());

		values.put("userName", userBean.logonId);
		values.put("passWord", "");
		values.put("lastLoginDate", lastLoginDate);
		userDatabase.insert("table_user", values);
		// Clearing the field drops the plaintext password from memory. saveLogonCredentials has
		// already run, so nothing later in onSuccess needs it.
		password = null;
	}

	/**
	 * Being static, the value is shared by every instance and outlives this processor.
	 */
	public static String channel;

	public static void setChannel(String _channel) {
		LogonProcessor.channel = _channel;
	}
}
