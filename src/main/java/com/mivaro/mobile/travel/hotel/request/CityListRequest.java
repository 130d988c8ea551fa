/*
 * Fetches the city list for a city type and delivers it to a Handler as a list of CityListInfo.
 * fetchCityList wraps this object in a CallbackAdapter, so the reply comes back through onSuccess
 * or onError. On success the handler gets message 1545 carrying the hot cities first, then every
 * city from each letter group. Any failure arrives as message 1546 with a text in obj. setCityType
 * must run before fetchCityList for a chosen type to be sent.
 */
package com.mivaro.mobile.travel.hotel.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.travel.model.CityListInfo;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.net.http.HttpRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市列表查询
 *
 *
 */
public class CityListRequest implements ResponseCallback {

	private Handler handler;
	/**
	 * Sent as the hot type; it stays at the int default 0 unless setCityType is called before
	 * fetchCityList.
	 */
	private int cityType;

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文
	 * @param handler
	 *            消息传递handler
	 */
	public CityListRequest(Context context, Handler handler) {
		this.handler = handler;
	}

	/**
	 * 获取城市列表
	 */
	public void fetchCityList() {
		HttpRequester callback = new CallbackAdapter(this);
		com.mivaro.mobile.travel.goods.CityListRequest request = new com.mivaro.mobile.travel.goods.CityListRequest(callback);
		request.setHotType(cityType);
		request.execute();
	}

	/**
	 * 设置城市类型
	 * 
	 * @param cityType
	 */
	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	@Override
	public void onError(int statusCode, String error) {
		Message msg = new Message();
		msg.obj = "网络请求失败，请检查您的网络!";
		// 1546 is the same code the server-error branch uses; both carry a text in obj, so the
		// handler cannot tell the two cases apart by what alone.
		msg.what = 1546;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Map data) {
		String errorCode = ((JsonValue) data.get("errorCode")).getString();
		String errorMsg = ((JsonValue) data.get("errorMsg")).getString();
		Message msg = new Message();
		if ("0000".equals(errorCode)) {
			List<CityListInfo> lstInfos = new ArrayList<CityListInfo>();
			// 全部城市List
			List<Map<String, JsonValue>> allCityList = ((JsonValue) ((JsonValue) data.get("data")).getMap().get("allCityList")).getList();
			// 热门城市List
			List<Map<String, JsonValue>> hotCityList = ((JsonValue) ((JsonValue) data.get("data")).getMap().get("hotCityList")).getList();
			if (hotCityList != null && hotCityList.size() > 0) {
				for (int i = 0; i < hotCityList.size(); i++) {
					CityListInfo info = new CityListInfo();
					info.cityId = hotCityList.get(i).get("cityId").getString();
					info.pinyin = hotCityList.get(i).get("pinyin").getString();
					// Hot cities are added before all others and get a leading "-" on their name,
					// e.g. a cityName "X" is stored as "-X".
					info.cityName = "-" + hotCityList.get(i).get("cityName").getString();
					lstInfos.add(info);
				}
			}
			if (allCityList != null && allCityList.size() > 0) {
				List<Map<String, JsonValue>> letterList = new ArrayList<Map<String, JsonValue>>();
				for (int i = 0; i < allCityList.size(); i++) {
					// Each entry of allCityList holds its cities under letterList; this loop
					// flattens every group into the same list, after the hot cities.
					letterList = allCityList.get(i).get("letterList").getList();

					for (int j = 0; j < letterList.size(); j++) {
						CityListInfo cityListInfo = new CityListInfo();
						cityListInfo.cityId = letterList.get(j).get("cityId").getString();
						// Below, subtracting 32 turns a lowercase ASCII letter into its capital,
						// e.g. pinyin "beijing" gives 'b' (98) - 32 = 66 'B', so the name becomes
						// "B" plus cityName; an empty pinyin makes charAt(0) throw
						// StringIndexOutOfBoundsException.
						cityListInfo.pinyin = letterList.get(j).get("pinyin").getString();
						// 拼音首字母转大写后拼接城市名
						cityListInfo.cityName = (char) (letterList.get(j).get("pinyin").getString().charAt(0) - 32) + letterList.get(j).get("cityName").getString();
						lstInfos.add(cityListInfo);
					}
				}
			}
			msg.obj = lstInfos;
			msg.what = 1545;
			handler.sendMessage(msg);
		} else {
			msg.what = 1546;
			msg.obj = errorMsg;
			handler.sendMessage(msg);
		}
	}
}
