/*
 * Collects device and app facts, keeps them in a ConfigStore together with per-session usage and
 * page records, and uploads them as a pipe-joined system string plus a JSON-like string of
 * records. Callers use the static entry points: start2 gathers device data and opens a session,
 * onPageEnter reports the current top activity, and onStateChange records usage and starts an
 * upload. Each entry point first calls getInstance, which sets up the shared singleton, its
 * uploader and its location service. Uploads run on an UploadThread, and the reply comes back
 * through the handler; a "true" reply makes reset clear the uploaded records.
 */
package com.mivaro.device;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;

import com.mivaro.diagnostics.ConfigStore;
import com.mivaro.diagnostics.CrashHandler;
import com.mivaro.diagnostics.LocationService;
import com.mivaro.stats.StatsUploader;

public class DeviceInfoManager {

	private Context context;
	private LocationService locator;
	private CrashHandler helper;
	/**
	 * Flat list of triples, one per recorded page: the activity class name, then "yes" until that
	 * page has been reported and "no" afterwards, then the timestamp when it was recorded.
	 */
	private List pageRecords;
	private String currentActivity;

	private String platform = "android";
	private String deviceId = "";
	private String channel = "";
	private String ip = "";
	private String model = "";
	private String versionName = "";
	private String packageName = "";
	private String sdkVersion = "";
	private String providersName = "";
	private String landNameCache = "";
	String city = "";
	/**
	 * Default land type, which reset restores and collectDeviceInfo writes to the store with the
	 * device data.
	 */
	private String landType = "G";
	private String extra = ""; // unused so far, keep empty
	private String sessionStartTime = "";

	StatsUploader uploader;
	static DeviceInfoManager instance;
	ConfigStore store;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * first getInstance call must come from a thread that has one. Location results arrive here as
	 * message 1 and upload replies as message 13.
	 */
	Handler handler = new MessageHandler(this); // receive location message
	String sysData;
	/**
	 * buildAndSendInfo fills sysData and jsonData, and UploadThread reads them when it runs.
	 */
	String jsonData;

	private DeviceInfoManager(Context context) {
		helper = new CrashHandler();
		helper.install(context);
		store = new ConfigStore(context);
		pageRecords = new ArrayList();
	}

	private String toIpString(int value) {
		return (value & 0xFF) + "." + ((value >> 8) & 0xFF) + "."
				+ ((value >> 16) & 0xFF) + "." + (value >> 24 & 0xFF);
	}

	/**
	 * Start gather business, and create a new session when enter the app
	 */
	public static void start2(Context context) {
		DeviceInfoManager.getInstance(context);
		// Device data goes into the store first, because startSession may trigger an upload of
		// leftover records that reads it.
		DeviceInfoManager.instance.collectDeviceInfo(context);
		DeviceInfoManager.instance.startSession(context);
	}

	/**
	 * records a usage entry unless state is 1, then builds and sends the
	 * stored information
	 */
	public static void onStateChange(Context context, int state) {
		DeviceInfoManager.getInstance(context);
		// State 1 records no usage entry and only uploads what is already stored; startSession
		// uses it to flush records left over from an earlier session.
		if (state != 1) {
			String now = DeviceInfoManager.getTimestamp();
			// A usage entry has the form now|sessionStartTime|now.
			DeviceInfoManager.instance.store.appendValue("useinfo", now + "|"
					+ DeviceInfoManager.instance.sessionStartTime + "|" + now);
		}
		DeviceInfoManager.instance.buildAndSendInfo();
	}

	private String getAppName(Context context) {
		String appName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context
					.getApplicationContext().getPackageName(), 0);
			appName = packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		} catch (Exception e) {
		}

		return appName;
	}

	private String getChannel(Context context) {
		String channel = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(context
					.getApplicationContext().getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing key gives null. If the app has no meta-data at all, the failed call is
			// caught and the result stays "".
			channel = appInfo.metaData
					.getString("Suning_MobAd_CHANNEL");
		} catch (Exception e) {
		}

		return channel;
	}

	/**
	 * access point: to build and send information after event triggered.
	 * Generally, it call sendPageRecords.
	 */
	public static void onPageEnter(Context context) {
		DeviceInfoManager.getInstance(context);
		// currentActivity must be set before sendPageRecords runs, because that method matches
		// records against it.
		DeviceInfoManager.instance.currentActivity = DeviceInfoManager.instance
				.getTopActivityName(context);
		DeviceInfoManager.instance
				.sendPageRecords(DeviceInfoManager.instance.context);
	}

	/**
	 * singleton way.
	 */
	public static DeviceInfoManager getInstance(Context context) {
		if (DeviceInfoManager.instance == null) {
			DeviceInfoManager.instance = new DeviceInfoManager(context);
		}
		// This runs on every call, but initUploader creates its objects only once. The stored
		// context is replaced by the latest caller's, and isNetworkConnected uses that context.
		DeviceInfoManager.instance.initUploader(context);
		DeviceInfoManager.instance.context = context;
		return DeviceInfoManager.instance;
	}

	public static String getTimestamp() {
		// The pattern gives a 17-digit local time string down to milliseconds. It serves both as a
		// record time and as the session start.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Calendar cal = Calendar.getInstance();
		String str = df.format(cal.getTimeInMillis()).toString();
		return str;
	}

	// format of sysdata:
	// packageName, versionName, platform, sdkVersion, model, deviceId, channel,
	// ip, sessionId, city, providerName, landType, landName
	private void buildAndSendInfo() {
		// Values are read from the store rather than from the fields, so values written elsewhere
		// are included, such as city from the location handler.
		String packageName = DeviceInfoManager.instance.store
				.getValue("packageName");
		String versionName = DeviceInfoManager.instance.store
				.getValue("versionName");
		String platform = DeviceInfoManager.instance.store
				.getValue("cellPhoneType");
		String sdkVersion = DeviceInfoManager.instance.store.getValue("SDK");
		String model = DeviceInfoManager.instance.store.getValue("model");
		String deviceId = DeviceInfoManager.instance.store.getValue("deviceID");
		String channel = DeviceInfoManager.instance.store.getValue("channel");
		String ip = DeviceInfoManager.instance.store.getValue("ip");
		String sessionId = DeviceInfoManager.instance.store
				.getValue("sessionID");
		String city = DeviceInfoManager.instance.store.getValue("city");
		String providerName = DeviceInfoManager.instance.store
				.getValue("providersName");
		String landType = DeviceInfoManager.instance.store.getValue("landType");
		String landName = DeviceInfoManager.instance.store.getValue("landName");
		String useinfo = DeviceInfoManager.instance.store.getValue("useinfo");
		String search = DeviceInfoManager.instance.store.getValue("search");
		String page = DeviceInfoManager.instance.store.getValue("page");
		String crash = DeviceInfoManager.instance.store.getValue("crash");
		String register = DeviceInfoManager.instance.store.getValue("register");
		String order = DeviceInfoManager.instance.store.getValue("order");

		this.sysData = packageName + "|" + versionName + "|" + platform + "|"
				+ sdkVersion + "|" + model + "|" + deviceId + "|" + channel
				+ "|" + ip + "|" + sessionId + "|" + city + "|" + providerName+ "|"
				+ landType + "|" + landName;
		this.jsonData = "";
		boolean firstType = false;

		// Each value opens with a quote, and the quote is closed when the next key is added. For
		// example, useinfo "a" and page "b" give {"info_useinfo":"a","info_page":"b"}. When all
		// six values are empty, jsonData stays "".
		if (!useinfo.equals("")) {
			this.jsonData += "{\"info_useinfo\":\"" + useinfo;
			firstType = true;
		}
		if (!search.equals("")) {
			if (firstType) {
				this.jsonData += "\",\"info_search\":\"" + search;
			} else {
				this.jsonData += "{\"info_search\":\"" + search;
				firstType = true;
			}
		}
		if (!page.equals("")) {
			if (firstType) {
				this.jsonData += "\",\"info_page\":\"" + page;
			} else {
				this.jsonData += "{\"info_page\":\"" + page;
				firstType = true;
			}
		}
		if (!crash.equals("")) {
			if (firstType) {
				this.jsonData += "\",\"info_crash\":\"" + crash;
			} else {
				this.jsonData += "{\"info_crash\":\"" + crash;
				firstType = true;
			}
		}
		if (!register.equals("")) {
			if (firstType) {
				this.jsonData += "\",\"info_register\":\"" + register;
			} else {
				this.jsonData += "{\"info_register\":\"" + register;
				firstType = true;
			}
		}
		if (!order.equals("")) {
			if (firstType) {
				this.jsonData += "\",\"info_order\":\"" + order;
			} else {
				this.jsonData += "{\"info_order\":\"" + order;
				firstType = true;
			}
		}

		// The closing quote and brace are added only if at least one key was written.
		if (firstType) {
			this.jsonData += "\"}";
		}
		// With no connection nothing is sent, and the records stay in the store until a later
		// call.
		if (this.isNetworkConnected()) {
			UploadThread thread = new UploadThread(this);
			thread.start();
		}
	}

	/**
	 * Runs after the server answers "true". It removes the uploaded record keys but keeps the
	 * device keys, so the next sysData still has them. The empty sessionStartTime makes the next
	 * startSession open a new session.
	 */
	final void reset() {
		// clear the current session records
		pageRecords.clear();
		sessionStartTime = "";
		DeviceInfoManager.instance.store.remove("useinfo");
		DeviceInfoManager.instance.store.remove("search");
		DeviceInfoManager.instance.store.remove("page");
		DeviceInfoManager.instance.store.remove("crash");
		DeviceInfoManager.instance.store.remove("register");
		DeviceInfoManager.instance.store.remove("order");
		DeviceInfoManager.this.landType = "G";
		DeviceInfoManager.instance.store.setValue("landType",
				DeviceInfoManager.instance.landType);
		DeviceInfoManager.instance.store.remove("landName");
	}

	private void startSession(Context context) {
		// Each call adds a new triple for the current top activity. The "yes" mark lets the next
		// sendPageRecords for that activity report it.
		String activity = DeviceInfoManager.instance.getTopActivityName(context);
		this.pageRecords.add(activity);
		this.pageRecords.add("yes"); // is first time record
		// An empty start time means no session is open. Leftover usage entries are flushed first,
		// and then the new session is timestamped.
		if (this.sessionStartTime.equals("") || this.sessionStartTime == null) {
			// 检测useinfo中是否有内容，有则表示上个session没有发送就异常退出了，因此首先发送
			if (!DeviceInfoManager.instance.store.getValue("useinfo").equals("")) {
				DeviceInfoManager.onStateChange(context, 1);
			}
			this.sessionStartTime = DeviceInfoManager.getTimestamp();
		}
		String now = DeviceInfoManager.getTimestamp();
		this.pageRecords.add(now + "");
	}

	// format of page records:
	// curtime|pagename|firstime|lastime|sequence
	// firstime: the time the page was recorded
	// lastime: the current time
	private void sendPageRecords(Context context) {
		String now = DeviceInfoManager.getTimestamp();
		// Steps through whole triples; the bound size-2 keeps i+2 in range. With two pages (size
		// 6) it visits i=0 and i=3, giving sequence numbers 1 and 2.
		for (int i = 0; i < pageRecords.size() - 2; i += 3) {
			String activity = (String) pageRecords.get(i);
			String isFirstLoad = (String) pageRecords.get(i + 1);
			String fistime = (String) pageRecords.get(i + 2);
			if (activity.equals(this.currentActivity)
					&& isFirstLoad.equals("yes")) {
				// Setting the flag to "no" means each triple is reported at most once.
				pageRecords.set(i + 1, "no");
				DeviceInfoManager.instance.store.appendValue("page", now + "|"
						+ activity + "|" + fistime + "|" + now + "|" + (i / 3 + 1));
			}
		}
	}

	private void initUploader(Context context) {
		if (DeviceInfoManager.instance.uploader == null) {
			DeviceInfoManager.instance.uploader = new StatsUploader();
		}
		if (locator == null) {
			// The location service receives this object's handler, which is how city values reach
			// the store through message 1.
			locator = new LocationService(context, handler);
			locator.start();
		}
	}

	private void collectDeviceInfo(Context context) {
		// in order to let this method only work once
		if (DeviceInfoManager.this.deviceId == null
				|| DeviceInfoManager.this.deviceId.equals("")) {
			this.deviceId = DeviceInfoManager.instance.getDeviceId(context);
			this.model = DeviceInfoManager.this.getModel();
			this.ip = DeviceInfoManager.this.getIpAddress2(context);
			this.versionName = DeviceInfoManager.this.getVersionName(context);
			this.packageName = DeviceInfoManager.this.getAppName(context);
			this.sdkVersion = DeviceInfoManager.this.getSdkVersion();
			this.providersName = DeviceInfoManager.instance
					.getProviderName(context);
			this.channel = DeviceInfoManager.instance.getChannel(context);

			DeviceInfoManager.instance.store.setValue("deviceID", deviceId);
			DeviceInfoManager.instance.store.setValue("model", model);
			DeviceInfoManager.instance.store.setValue("ip", ip);
			DeviceInfoManager.instance.store.setValue("versionName", versionName);
			DeviceInfoManager.instance.store
					.setValue("packageName", packageName);
			DeviceInfoManager.instance.store.setValue("SDK", sdkVersion);
			DeviceInfoManager.instance.store.setValue("providersName",
					providersName);
			// The "cellPhoneType" key holds the platform field, which is always "android".
			DeviceInfoManager.instance.store.setValue("cellPhoneType", platform);
			DeviceInfoManager.instance.store.setValue("channel", channel);
			DeviceInfoManager.instance.store.setValue("landType", landType);
		}
	}

	/**
	 * get current phone's model built in itself.
	 */
	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * get current phone's sdk version
	 */
	public String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	/**
	 * Get the first non-loopback ip address of current phone
	 */
	public String getLocalIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					// Returns the first non-loopback address in interface order, which may be an
					// IPv6 address. Returns "" when none is found or listing fails.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("SocketException", ex.getMessage());
		}
		return "";
	}

	/**
	 * Get ConfigStore, which manage the information would like to be store unit
	 * now
	 */
	public ConfigStore getStorage() {
		return DeviceInfoManager.instance.store;
	}

	/**
	 * get current phone's provider name in Chinese
	 */
	public String getProviderName(Context context) {
		String ProvidersName = "";
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
		String IMSI;
		try {
			// Without the needed permission the IMSI counts as empty, so it falls through to the
			// last label.
			IMSI = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			IMSI = null;
		}
		if (IMSI == null) {
			IMSI = "";
		}
		// Compares the leading country and network code digits of the IMSI with fixed prefixes and
		// picks one of four labels.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			ProvidersName = "移动";
		} else if (IMSI.startsWith("46001")) {
			ProvidersName = "联通";
		} else if (IMSI.startsWith("46003")) {
			ProvidersName = "电信";
		} else {
			ProvidersName = "其他";
		}
		return ProvidersName;
	}

	/**
	 * get current phone's manufacturer-assigned id.
	 */
	public String getDeviceId(Context context) {
		TelephonyManager phone = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String result;
		try {
			result = phone.getDeviceId();
		} catch (Exception e) {
			// Any failure, including a missing permission, gives "".
			Log.i("error", e.getMessage());
			result = "";
		}
		return result;
	}

	/**
	 * get the top activity of current phone, for records of visits sequence in
	 * a session.
	 * 
	 * @return activity's name
	 */
	public String getTopActivityName(Context context) {
		String cmpNameTemp = "";
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runningTaskInfos = activityManager
					.getRunningTasks(1);
			if (null != runningTaskInfos) {
				cmpNameTemp = (runningTaskInfos.get(0).topActivity)
						.getClassName();
			}
		} catch (Exception e) {
			System.err.println("getActivityNamegetActivityNamegetActivityName");
			cmpNameTemp = "";
		}
		return cmpNameTemp;
	}

	/**
	 * check if current phone is connected to network, so as to decide prepare
	 * to send or bypass to wait other commond.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true as soon as any network reports CONNECTED, and false when the service or the
		// list is missing.
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public String getVersionName(Context context) {
		String version = "";
		try {
			PackageManager packageManager = context
					.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context
					.getApplicationContext().getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * get the ip address of current phone, from Wifi if it is enabled
	 */
	public String getIpAddress2(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Uses the Wi-Fi address when Wi-Fi is on and the address is nonzero. Otherwise it falls
		// back to getLocalIp.
		return wm.isWifiEnabled() && wm.getConnectionInfo().getIpAddress() != 0 ? toIpString(wm.getConnectionInfo().getIpAddress()) : getLocalIp();
	}
}
