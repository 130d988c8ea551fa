/*
 * Static helpers that collect device and app details and join them into one pipe-separated string,
 * plus unrelated helpers for price formatting, stream reading, JSON building, keyboard hiding and
 * activity launch. buildDeviceInfo calls the getters in a fixed order; getNetworkAddress prefers
 * the Wi-Fi address and falls back to getLocalIpAddress. getImei and buildDeviceInfo read the
 * TravelConfig singleton's string preferences, and getImei may write a generated id back there.
 * The class keeps no state of its own beyond the constant channel table.
 */
package com.mivaro.mobile.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.sdk.log.Logger;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.utils.TravelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONStringer;

public final class DeviceInfo {

	/**
	 * Channel labels; within this class only the first entry is read, by getChannelName.
	 */
	final static String[] marketChannels = { "安卓市场", "易购网站", "内部APP STORE",
			"91助手", "北京移讯", "安智市场", "机锋市场", "联通沃商店", "google play", "应用汇", "华为-智汇云",
			"小米市场", "TCL", "conor", "中兴定制", "先锋手机", "苏宁门店", "苏宁仓库", "大可乐手机",
			"网易应用", "N多市场", "优亿市场", "飞流市场", "搜狐应用中心", "中国移动应用商店", "十字猫", "安卓星空",
			"三星", "魅族应用中心", "3G门户", "当乐", "泡椒网", "宝软", "手机中国", "新浪下载", "百度",
			"豌豆荚", "木蚂蚁", "蚕豆网", "腾讯", "360市场", "中兴移动", "仓库预装", "电信天翼", "tv",
			"newspaper", "subway", "我查查", "爱折客", "江苏移动分公司", "天涯", "墨迹天气", "挖财",
			"赶集网", "zaker阅读", "91熊猫", "京东", "苏宁官微", "苏宁微信", "美丽说", "联想",
			"业务推广部", "天气通", "金山词霸", "安兔兔", "搜狗地图", "手机凤凰", "太平洋", "乐蜂网",
			"Youni短信", "校园推广", "优酷", "搜狗搜索", "酷我音乐", "天天动听", "老虎地图", "酷狗音乐",
			"ymfengh", "团800", "100TV", "长沙联通", "华为联通", "开心网", "安卓壁纸", "彩票365",
			"随手记", "遇见", "开讯视频", "365日历", "湖南联通加油站", "CC来电炫图", "米赚", "阿里通电话 ",
			"豆果网", "触宝工具", "卡卡理财", "联想乐商店", "FUN主题", "金山快盘", "佐佐日历", "爱奇艺",
			"UC", "兜友", "爱聊", "多朋", "暴风影音", "乐视影视", "星座大师", "PPS", "网龙", "鸟语吧",
			"TCL推送", "亿部书城", "灵机妙算", "suning_bj", "suning_sh", "suning_gz", "suning_sz",
			"suning_nj", "suning_cd", "suning_cq", "suning_hz", "suning_tj", "suning_sy",
			"suning_wh", "suning_xa", "suning_qt", "ydzx_suning", "乐商店", "听听中心", "随手电筒",
			"兜兜公交", "紫微斗数", "上网快鸟", "阅读星", "图吧", "FE文件大师", "瘦瘦", "明星衣橱",
			"生日管家", "框架北京", "框架上海", "框架广州", "框架深圳", "框架南京", "框架杭州",
			"框架成都", "框架天津", "框架武汉", "框架西安", "框架重庆", "框架沈阳", "框架郑州",
			"框架厦门", "框架无锡", "框架长春", "框架长沙", "框架南昌", "框架大连", "框架哈尔滨",
			"框架苏州", "框架常州", "框架扬州", "框架南通", "安居客", "宿迁校园", "卡惠",
			"android百宝箱", "南京校园", "Camera360", "快速问医生", "人人网", "UC浏览器", "移动网易",
			"快说语言助手", "美颜相机", "传统品牌", "观影大片", "北京电信定制机", "糯米团购", "万年历黄历",
			"大姨妈", "乐同步", "酷讯旅游", "快手看片", "网易客户端" };



	/**
	 * Returns the first non-loopback address across all interfaces in enumeration order, which may
	 * be IPv4 or IPv6; returns null when none exist or the interface list cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();

				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}

			}
		} catch (SocketException ex) {
			Logger.error("SocketException", ex.getMessage());
		}
		return null;
	}

	/**
	 * Takes the lowest byte as the first octet, so 0x0100A8C0 becomes 192.168.0.1.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public static String getAppVersionName(android.content.Context context) {
		try {
			String pkName = context.getPackageName();
			// The label is built from the numeric versionCode with a fixed prefix; an unknown
			// package yields an empty string instead.
			String versionName = "suning v"
					+ context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
			return versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			Logger.error("NameNotFoundException", ex.getMessage());
		}
		return "";
	}

	public static String buildDeviceInfo(android.content.Context context,
			String latest_city) {
		// Ten fields joined by '|' in a fixed order: version, platform, OS release, model, device
		// id, channel, IP, the caller's city, the stored location city (with a default) and
		// carrier. Null values such as a missing IP are appended as the text "null".
		StringBuffer sbfDeviceStr = new StringBuffer();
		sbfDeviceStr.append(getAppVersionName(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getPlatform(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getOsVersion(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getDeviceModel(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getImei(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getChannelName(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getNetworkAddress(context));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(latest_city);
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(TravelConfig.getInstance().getStringPreference(
				"locationCity", "南京市"));
		sbfDeviceStr.append("|");
		sbfDeviceStr.append(getCarrierName(context));
		Logger.debug("jiangyunweiquan", getChannelName(context));
		return sbfDeviceStr.toString();
	}

	/**
	 * All bytes are read first and decoded together with the platform default charset. The
	 * stream is not closed.
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// Each read returns the count actually filled, so only those bytes are copied; -1 marks
		// end of stream.
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}

	/**
	 * Inserts sepa every count digits of the integer part and pads or cuts
	 * the decimal part to point digits.
	 */
	public static String formatPrice(String price, int count, int point,
			char sepa) {
		// A char of value 0 as sepa is rejected along with empty prices and non-positive group
		// sizes.
		if (price == null || price.length() < 1 || count <= 0 || point < 0
				|| sepa <= 0) {
			throw new RuntimeException("Format Price String Error!");
		}
		StringBuffer sbfStr = new StringBuffer();
		// 46 is the character code of '.', so p_p is the index of the decimal point or, when
		// absent, the string length.
		int p_p = price.indexOf(46);
		boolean decimalFlag = false;
		if (p_p == -1) {
			p_p = price.length();
			decimalFlag = false;
		} else {
			decimalFlag = true;
		}
		// Grouping only happens when the integer part is longer than count; a length exactly equal
		// to count takes the else branch with no separator.
		int positonCount = p_p - count;
		if (positonCount > 0) {
			// Steps back to the size of the leading partial group; for "1234567.891" with count 3,
			// 4 becomes 1, then -2, and adding count back gives a first group of length 1.
			while (positonCount > 0) {
				positonCount -= count;
			}
			int start = 0;
			positonCount += count;
			// Continuing the example, this emits "1," and "234," before the final "567" is
			// appended below.
			while (positonCount < p_p) {
				sbfStr.append(price.substring(start, positonCount));
				sbfStr.append(sepa);
				start = positonCount;
				positonCount += count;
			}
			sbfStr.append(price.substring(start, p_p));
			if (decimalFlag) {
				// The decimal part is cut, not rounded: with point 2, endFormartIndex is 9 and
				// substring(7, 10) gives ".89", so the result is "1,234,567.89". When point is 0
				// the whole decimal part including the point is dropped.
				int endFormartIndex = p_p + point;
				int lastIndex = price.length() - 1;
				if (point != 0) {
					if (endFormartIndex <= lastIndex) {
						sbfStr.append(price.substring(p_p,
								endFormartIndex + 1));
					} else if (endFormartIndex > lastIndex) {
						sbfStr.append(price.substring(p_p, lastIndex+1));
						// Pads with zeros up to point digits; for "12.5" with point 2, lastIndex
						// is 3 and one '0' is added, giving "12.50".
						int hadBit = endFormartIndex - lastIndex;
						for (int i = 0; i < hadBit; i++) {
							sbfStr.append('0');
						}
					}
				}
			} else {
				if (point > 0) {
					sbfStr.append('.');
					for (int i = 0; i < point; i++) {
						sbfStr.append('0');
					}
				}
			}
		} else {
			if (decimalFlag) {
				int endFormartIndex = p_p + point;
				int lastIndex = price.length() - 1;
				// Without grouping, point 0 keeps only the integer digits before the point.
				if (point == 0) {
					sbfStr.append(price.substring(0, p_p));
				} else {
					if (endFormartIndex <= lastIndex) {
						sbfStr.append(price.substring(0, endFormartIndex + 1));
					} else if (endFormartIndex > lastIndex) {
						sbfStr.append(price);
						int hadBit = endFormartIndex - lastIndex;
						for (int i = 0; i < hadBit; i++) {
							sbfStr.append('0');
						}
					}
				}
			} else {
				if (point > 0) {
					sbfStr.append(price);
					sbfStr.append('.');
					for (int i = 0; i < point; i++) {
						sbfStr.append('0');
					}
				} else {
					sbfStr.append(price);
				}
			}
		}

		return sbfStr.toString();
	}

	/**
	 * Every element must be a NameValuePair, else the cast fails; pairs become keys of one flat
	 * object in list order, and a JSONException makes the method return null.
	 */
	public static String toJsonString(List params) {
		JSONStringer stringer = new JSONStringer();
		try {
			stringer.object();
			for (int i = 0; i < params.size(); i++) {
				stringer.key(((NameValuePair) params.get(i)).getName()).value(
						((NameValuePair) params.get(i)).getValue());
			}
			stringer.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return stringer.toString();
	}

	public static void hideKeyboard(Context context, View mainView) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService("input_method");
		imm.hideSoftInputFromWindow(mainView.getWindowToken(), 0);
	}

	public static void launchActivity(Context context, Class clazz) {
		// Explicit intent targeting clazz in the caller's package, with no extras or flags.
		Intent intent = new Intent();
		intent.setClass(context, clazz);
		context.startActivity(intent);
	}

	public static String getCarrierName(Context context) {
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = iPhoneManager.getSimOperatorName();
		// Exact, case-sensitive comparison against three operator codes; any other name, including
		// an empty one, maps to the catch-all label.
		if (simOperator.equals("CMCC")) {
			return "移动";
		} else if (simOperator.equals("CUCC")) {
			return "联通";
		} else if (simOperator.equals("CTCC")) {
			return "电信";
		} else {
			return "其他";
		}
	}

	public static String getChannelName(Context context) {
		return marketChannels[0];
	}

	public static String getImei(Context context) {
		TelephonyManager iPhoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			// Reading the device id needs the phone-state permission; without it the
			// SecurityException is swallowed and the fallback below is used.
			imei = iPhoneManager.getDeviceId();
		} catch (SecurityException e) {
			imei = null;
		}
		if (imei == null || imei.equals("")) {
			// Fall back to a stored id, generated once from the current time
			TravelConfig config = TravelConfig.getInstance();
			imei = config.getStringPreference("imei", "");
			if (imei.equals("")) {
				// The generated id is the MD5 of the current time to the millisecond, stored under
				// "imei" so later calls return the same value until the preference is cleared.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss:SS");
				Date currentTime = new Date();
				String timeStr = sdf.format(currentTime);
				imei = TravelUtils.md5(timeStr);
				config.setStringPreference("imei", imei);
			}
		}
		return imei;
	}

	public static String getDeviceModel(Context context) {
		return Build.MODEL;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	public static String getPlatform(Context context) {
		return "android";
	}

	public static String getNetworkAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// A zero address means Wi-Fi is on but not connected, so that case also falls back to
		// scanning the network interfaces.
		if (wm.isWifiEnabled() && wm.getConnectionInfo().getIpAddress() != 0) {
			return intToIp(wm.getConnectionInfo().getIpAddress());
		} else {
			return getLocalIpAddress();
		}
	}

}
