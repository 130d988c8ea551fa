/*
 * Handles messages for the group-buy list screen: list refreshes, a loaded or failed city list,
 * and a city picked from the switch panel. When a list loads, it stores the list on the
 * application, matches the located city against it to save the city-id preference, and fills the
 * panel with the located city followed by every listed city. When a city is picked, it updates the
 * city button, loads hotels for each matching entry and saves the choice as preferences.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.travel.SuningBusinessTravelApplication;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.model.CityListInfo;

import java.util.ArrayList;

/**
 * 城市信息处理
 */
class GroupCityListHandler extends Handler {
	GroupCityListHandler(HotelGroupListActivity paramHotelGroupListActivity) {
		this.activity = paramHotelGroupListActivity;
	}

	final HotelGroupListActivity activity;

	@SuppressWarnings("unchecked")
    public void handleMessage(Message paramMessage) {
		// This runs before the switch, so every message, unknown codes included, dismisses the
		// error dialog.
		this.activity.dismissErrorDialog();
		switch (paramMessage.what) {
		default:
			break;
		case 1280:
			this.activity.hotelList.notifyDataSetChanged();
			return;
		case 1282:
			this.activity.travelList.notifyDataSetChanged();
			return;
		case 1545:
			// obj must be an ArrayList of CityListInfo; the cast is unchecked and fails only when
			// elements are used.
			ArrayList<CityListInfo> list = (ArrayList<CityListInfo>) paramMessage.obj;
			SuningBusinessTravelApplication.getInstance().pendingList = list;
			String str1 = SuningBusinessTravelApplication.getInstance().cityName;
			boolean bool = false;
			if (!TextUtils.isEmpty(str1)) {
				int j = str1.length();
				// The located name loses its last character, and each list name loses its first
				// character before the comparison. For example, a five-character located name
				// keeps four characters and is compared with list names without their leading
				// character.
				String str2 = str1.substring(0, j - 1);
				for (int i = 0;; i++) {
					if (i >= list.size()) {
						// When no entry matches, the id preference is overwritten with a marker
						// value rather than left at an earlier id; an empty located name skips all
						// of this.
						if (!bool) {
							TravelConfig.getInstance().setStringPreference(
									"groupBuyCityId", "getNoCityId");
							break;
						}
						break;
					}
					if (str2.equals(list.get(i).cityName.substring(1, list.get(i).cityName.length()))) {
			
						TravelConfig.getInstance().setStringPreference(
								"groupBuyCityId", ((CityListInfo) list.get(i)).cityId);
					
						TravelConfig.getInstance().setStringPreference(
								"groupBuyCity",
								((CityListInfo) list.get(i)).cityName.substring(1, list.get(i).cityName.length()));
						bool = true;
						break;
					}
				}
			}
			// Slot 0 holds the located city with a "+" prefix, and slots 1 to n copy the list
			// names in order, so a list of 3 cities gives 4 names.
			String[] arrayOfString = new String[1 + list.size()];
			this.activity.cityList = list;
			if (("getNoCity".equals(str1)) || (TextUtils.isEmpty(str1)))
				arrayOfString[0] = ("+未能获取所在城市信息");
			else{
				arrayOfString[0] = ("+" + str1.substring(0, str1.length() - 1));
			}
			for (int i = 1;; i++) {
				if (i >= 1 + list.size()) {
					this.activity.citySwitchPanel.setCityNames(arrayOfString);
					this.activity.initCity();
					return;
				}
				arrayOfString[i] = list.get(i - 1).cityName;
			}
		case 1546:
			if (this.activity.menuDrawer.getDrawerState() == 0)
				this.activity.menuDrawer.openMenu();
			this.activity.initCity();
			this.activity.citySwitchPanel.setHandler(this.activity.handler);
			this.activity.showToast("获取城市列表失败");
			return;
		case 2457:
			String str = (String) paramMessage.obj;
			if ("未能获取所在城市信息".equals(str)) {
				this.activity.showToast("请选择有效城市名！");
				return;
			}
			this.activity.menuDrawer.closeMenu();
			this.activity.cityButton.setText(str);
			for (int i = 0;; i++) {
				if (i >= this.activity.cityList.size()) {
					TravelConfig.getInstance().setStringPreference(
							"groupBuyCityPre", str);
					return;
				}
				// Each list name is compared without its first character against the picked text.
				// Every match loads hotels and stores its id, and the picked text is saved once
				// the loop ends.
				if (((CityListInfo) this.activity.cityList.get(i)).cityName.subSequence(1,
						((CityListInfo) this.activity.cityList.get(i)).cityName.length()).equals(
						str)) {
				
					this.activity.loadHotelListForCity(
							((CityListInfo) this.activity.cityList.get(i)).cityId);
				
					TravelConfig.getInstance().setStringPreference(
							"groupBuyCityIdPre",
							((CityListInfo) this.activity.cityList.get(i)).cityId);
				}
			}
		}
	}
}
