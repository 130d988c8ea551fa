/*
 * Sends a logon request and turns its JSON reply into user state and a handler message. startLogon
 * builds a RegisterRequest whose listener is a CallbackAdapter wrapping this object, so the reply
 * comes back to onSuccess or onError. On success the reply fields are copied into a new UserBean,
 * the user session store, preferences and fields of the application singleton. Login history is
 * then saved and message 273 is sent. Every failure path sends 277 with the error text or an empty
 * string. userId keeps the id from the last successful reply for getUserId.
 */
package com.mivaro.mobile.travel.account2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.dao.LoginHistory;
import com.mivaro.mobile.travel.dao.LoginHistoryDao;
import com.mivaro.mobile.travel.model.registry.ModelRegistry;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.request.account.RegisterRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 登录结果处理类
 */
public final class LogonResultHandler implements
		ResponseCallback {

	/** 句柄处理 */
	private Handler handler;
	/** 链接监听对象 */
	private HttpRequester requestListener;
	/** 存放数据对象 */
	private ModelRegistry dataStore;
	/** 用户id */
	private String userId;
	/** 用户信息对象 */
	private UserBean userBean;


	/**
	 * 构造器
	 */
	public LogonResultHandler(Handler handler) {
		this.handler = handler;
		// Wrapping this object in the adapter is what routes request results back into onSuccess
		// and onError of this instance.
		requestListener = new CallbackAdapter(this);
		// The session store is looked up once here, so onSuccess writes the bean into whichever
		// store was current at construction.
		dataStore = TravelConfig.getInstance().getUserSession();
	}

	/**
	 * 处理句柄
	 * @param msgId 消息ID
	 */
	private void sendEmptyMessage(int msgId) {
		handler.sendEmptyMessage(msgId);
	}

	/**
	 * 获取用户ID
	 */
	public String getUserId(){
		// Stays null until a reply with an empty errorCode has been handled.
		return this.userId;
	}

	@Override
	public void onError(int statusCode, String errorMessage) {
		// The status code and message are ignored, so the handler gets the same 277 with an empty
		// obj as when errorCode is null.
		Message msg = new Message();
		msg.what = 277;
		msg.obj = "";
		handler.sendMessage(msg);
	}

	/**
	 * 发起登录请求
	 * @param username 用户名
	 * @param isAutologin 是否自动登录
	 */
	public void startLogon(String username, boolean isAutologin) {
		//注册请求
		RegisterRequest request = new RegisterRequest(requestListener);
		request.setValidateInfo(username,isAutologin);
		// Nothing is returned here; the outcome arrives later through onSuccess or onError.
		request.execute();
	}

	/**
	 * 保存登录历史
	 * @param user 用户信息
	 */
	private void saveLoginHistory(UserBean user) {
		// Keeps one history row per logon id, updating it if present and inserting it otherwise,
		// and turns on both the remember and auto-logon preferences on every successful logon.
		LoginHistoryDao dao = new LoginHistoryDao();
		LoginHistory history = new LoginHistory();
		//设置记住用户名和自动登录
		TravelConfig.getInstance().setBooleanPreference("isRemember", true);
		TravelConfig.getInstance().setBooleanPreference("isAutoLogon", true);
		history.setUsername(user.logonId);
		// The history row always stores an empty password.
		history.setPassword("");
		history.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		// Looks the row up by logon id to choose update over insert, so a returning user keeps a
		// single row whose date is refreshed.
		if (dao.findByUsername(history.getUsername()) != null) {
			dao.update(history);
		} else {
			dao.insert(history);
		}
	}

	@Override
	public void onSuccess(Map rs) {
		userBean = new UserBean();
		// An empty errorCode means success; any other text is a failure that carries errorMessage,
		// and a null value takes the last branch.
		String errorCode = ((JsonValue) rs.get("errorCode")).getStringValue();
		if (errorCode != null) {
			if (errorCode.equals("")) {
				//用户ID
				userBean.userId = ((JsonValue) rs.get("userId"))
						.getStringValue().trim();
				// The trimmed id is written to the application token, the userId preference and
				// the userId field before any other reply field is read.
				SuningBusinessTravelApplication.getInstance().userToken = userBean.userId;
				TravelConfig.getInstance().setStringPreference("userId", userBean.userId.trim());
				userId = userBean.userId;
				Logger.info("---------------------->", "userId:"+userBean.userId);
				Logger.info("======================>", "mUserIdStr:"+userId);
				//用户类型
				userBean.userLevel = ((JsonValue) rs.get("userLevel"))
						.getStringValue();
				//用户名
				userBean.logonId = ((JsonValue) rs.get("logonId"))
						.getStringValue();
				userBean.name = ((JsonValue) rs.get("name"))
						.getStringValue();
				SuningBusinessTravelApplication.getInstance().channelCode = userBean.name;
				userBean.nickName = ((JsonValue)rs.get("nickName"))
				.getStringValue();
				SuningBusinessTravelApplication.getInstance().sessionId = userBean.nickName;
				//EPP状态，只接受"0"或"1"，否则置为"0"
				if(!TextUtils.isEmpty(((JsonValue)rs.get("eppStatus")).getStringValue().trim()) && 
						(((JsonValue)rs.get("eppStatus")).getStringValue().trim().equals("0") || 
						((JsonValue)rs.get("eppStatus")).getStringValue().trim().equals("1"))){
					SuningBusinessTravelApplication.getInstance().channel = ((JsonValue)rs.get("eppStatus"))
					.getStringValue().trim();
				}else{
					SuningBusinessTravelApplication.getInstance().channel = "0";
				}
				SuningBusinessTravelApplication.getInstance().sourceTag = ((JsonValue)rs.get("isBindMobile"))
				.getStringValue().trim();
				SuningBusinessTravelApplication.getInstance().brand = ((JsonValue)rs.get("logonId"))
				.getStringValue().trim();
				//电话号码
				SuningBusinessTravelApplication.getInstance().referrer = ((JsonValue)rs.get("phoneNo"))
				.getStringValue().trim();
				SuningBusinessTravelApplication.getInstance().userId = ((JsonValue)rs.get("custNum"))
				.getStringValue().trim();
				//客户号
				SuningBusinessTravelApplication.getInstance().appKey = ((JsonValue)rs.get("custNum"))
				.getStringValue();
				//绑定邮箱
				SuningBusinessTravelApplication.getInstance().model = ((JsonValue) rs.get("emailStatus"))
				.getStringValue().trim();
				//性别
				userBean.sex = ((JsonValue) rs.get("sex"))
						.getStringValue();
				//生日
				userBean.birthDate = ((JsonValue) rs.get("birthDate"))
						.getStringValue();
				//电话号码
				userBean.phoneNo = ((JsonValue) rs.get("phoneNo"))
						.getStringValue();
				userBean.custNum = ((JsonValue) rs.get("custNum"))
						.getStringValue();
				//宜付宝余额
				userBean.yifubaoBalance = ((JsonValue) rs.get("yifubaoBalance"))
						.getStringValue();
				SuningBusinessTravelApplication.getInstance().imei = userBean.imei;
				SuningBusinessTravelApplication.getInstance().token = userBean.yifubaoBalance;
				
				//地址
				userBean.address = ((JsonValue) rs.get("address"))
						.getListValue();
				userBean.loggedIn = true;
				userBean.loginTime = System.currentTimeMillis();
				// These keys are optional: a reply without achive gets "0", and one without snTeck
				// gets "0.00".
				userBean.achive = rs.containsKey("achive") ? ((JsonValue)rs.get("achive")).getStringValue():"0";
				userBean.snTeck = rs.containsKey("snTeck") ? ((JsonValue)rs.get("snTeck")).getStringValue():"0.00";
				// The bean is stored and the logon state is set before 273 is sent, so code
				// reacting to that message finds them already in place.
				dataStore.putItem("userBean", userBean);
				//保存登录历史
				saveLoginHistory(userBean);
				//设置为登录过
				TravelConfig.getInstance().getRequestManager().setLogonState(true);
				sendEmptyMessage(273);
			} else {
				//登录失败
				String errorDesc = ((JsonValue) rs.get("errorMessage")).getStringValue();
				// The errorMessage text goes in obj so the receiver can show it.
				Message msg = new Message();
				msg.what = 277;
				msg.obj = errorDesc;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = new Message();
			msg.what = 277;
			msg.obj = "";
			handler.sendMessage(msg);
		}
	}

}
