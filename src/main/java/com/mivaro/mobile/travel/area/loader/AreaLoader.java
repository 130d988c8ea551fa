/*
 * Loads one level of a four-level region tree (0 provinces, 1 cities, 2 districts, 3 streets) for
 * AreaActivity, first from local SQLite tables and otherwise from a RegionListRequest. load stores
 * the parent code and calls loadFromDatabase. If rows are found, a task posted to the handler
 * passes the list to activity.updateAdapter; if not, the request runs and reports back through the
 * CallbackAdapter to onSuccess. onSuccess builds the list from the JSON reply, saves rows not yet
 * stored under parentCode, updates the adapter and closes the database helper.
 */
package com.mivaro.mobile.travel.area.loader;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.config.TravelDatabaseHelper;
import com.mivaro.mobile.travel.model.registry.AreaItem;
import com.mivaro.mobile.travel.net.http.CallbackAdapter;
import com.mivaro.mobile.travel.request.region.RegionListRequest;
import com.mivaro.mobile.travel.net.response.json.JsonValue;
import com.mivaro.mobile.travel.net.response.json.ResponseCallback;
import com.mivaro.mobile.travel.ui.area.AreaActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 地址加载器
 *
 */
public class AreaLoader implements ResponseCallback {

	/**
	 * Created on the constructing thread, so tasks posted from loadFromDatabase run on that
	 * thread's Looper after load has returned.
	 */
	private Handler handler;
	private CallbackAdapter listener;
	/**
	 * Picks the table and JSON list used: 0 province, 1 city, 2 district, 3 street; fixed for the
	 * life of the loader.
	 */
	private int level;
	private TravelDatabaseHelper database;
	/**
	 * Set by load and read by onSuccess as the parent key of the city, district and street rows it
	 * saves.
	 */
	private String parentCode;
	/**
	 * Package-visible so the posted task classes can reach updateAdapter.
	 */
	AreaActivity activity;

	public AreaLoader(AreaActivity activity, int level) {
		this.level = level;
		this.handler = new Handler();
		this.activity = activity;
		// Wraps this loader as the callback target passed to each RegionListRequest.
		listener = new CallbackAdapter(this);
		database = TravelConfig.getInstance().getDatabase();
	}

	/**
	 * Inserts unconditionally; onSuccess decides whether provinces are saved at all.
	 */
	private void saveProvince(String proName, String proCode) {
		ContentValues values = new ContentValues();
		// Each row is stamped with the current time, formatted in the default locale and time
		// zone.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		values.put("pro_code", proCode);
		values.put("pro_name", proName);
		values.put("datetime", time);
		database.insert("table_province", values);
	}

	/**
	 * district_code links the street to its district and is the key the level-3 query filters on.
	 */
	private void saveStreet(String districtCode, String streetCode,
			String streetName) {
		ContentValues values = new ContentValues();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		values.put("district_code", districtCode);
		values.put("street_code", streetCode);// 街道编码
		values.put("street_name", streetName);// 街道名
		values.put("datetime", time);
		database.insert("table_street", values);
	}

	/**
	 * Province code and name are stored on every city row, so the level-1 query can filter by
	 * pro_code.
	 */
	private void saveCity(String provinceCode, String provinceName,
			String cityCode, String cityName) {
		ContentValues values = new ContentValues();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		values.put("pro_code", provinceCode);// 省份编码
		values.put("pro_name", provinceName);// 省份名
		values.put("citycode", cityCode);// 城市编码
		values.put("cityname", cityName);// 城市名
		values.put("datetime", time);
		database.insert("table_city", values);
	}

	/**
	 * citycode links the district to its city and is the key the level-2 query filters on.
	 */
	private void saveDistrict(String cityCode, String districtCode,
			String districtName) {
		ContentValues values = new ContentValues();
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		values.put("citycode", cityCode);// 城市编码
		values.put("district_code", districtCode);// 区编码
		values.put("district_name", districtName);// 区名
		values.put("datetime", time);
		database.insert("table_district", values);
	}

	// 转为 SQL 字符串字面量，防止拼接注入
	private static String sqlLiteral(String value) {
		// null gives the unquoted NULL keyword; otherwise each quote is doubled and the value
		// wrapped, so O'Hare becomes 'O''Hare'.
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Returns true only when at least one row was read and a task posted. A null or empty cursor,
	 * a level outside 0 to 3, or any exception gives false, which makes load fall back to the
	 * network.
	 */
	private boolean loadFromDatabase(String code) {
		Cursor cursor = null;
		boolean success = false;
		List<AreaItem> list = new ArrayList<AreaItem>();
		try {
			// Provinces are not filtered by code; the whole table is read in stored order.
			if (level == 0) {
				cursor = database.query("select * from table_province");
				if (cursor != null) {
					// moveToFirst reads the first row before the loop, and moveToNext carries on
					// from there; an empty table skips the post and leaves success false.
					if (cursor.moveToFirst()) {
						AreaItem item = new AreaItem();
						item.provinceCode = cursor.getString(cursor
								.getColumnIndex("pro_code"));
						item.provinceName = cursor.getString(cursor
								.getColumnIndex("pro_name"));
						list.add(item);
						while (cursor.moveToNext()) {
							item = new AreaItem();
							item.provinceCode = cursor.getString(cursor
									.getColumnIndex("pro_code"));
							item.provinceName = cursor.getString(cursor
									.getColumnIndex("pro_name"));
							list.add(item);
						}
						// The list reaches the activity in a later message, not during this call.
						handler.post(new ProvinceTask(this, list));
						success = true;
					}
				}
			}

			if (level == 1) {
				// Cities of the given province, sorted by citycode.
				String query = "select * from table_city where pro_code="
						+ sqlLiteral(code) + " order by citycode";
				cursor = database.query(query);
				if (cursor != null) {
					// A fresh cursor sits before the first row, so the moveToNext loop also reads
					// row one; the count check keeps an empty result from being posted.
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							AreaItem item = new AreaItem();
							item.cityCode = cursor.getString(cursor
									.getColumnIndex("citycode"));
							item.cityName = cursor.getString(cursor
									.getColumnIndex("cityname"));
							list.add(item);
						}
						handler.post(new CityTask(this, list));
						success = true;
					}
				}
			}

			if (level == 2) {
				String query = "select * from table_district where cityCode="
						+ sqlLiteral(code);
				cursor = database.query(query);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							AreaItem item = new AreaItem();
							item.districtCode = cursor.getString(cursor
									.getColumnIndex("district_code"));
							item.districtName = cursor.getString(cursor
									.getColumnIndex("district_name"));
							list.add(item);
						}
						handler.post(new DistrictTask(this, list));
						success = true;
					}
				}
			}

			if (level == 3) {
				String query = "select * from table_street where district_code="
						+ sqlLiteral(code);
				cursor = database.query(query);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							AreaItem item = new AreaItem();
							item.streetCode = cursor.getString(cursor
									.getColumnIndex("street_code"));
							item.streetName = cursor.getString(cursor
									.getColumnIndex("street_name"));
							list.add(item);
						}
						handler.post(new StreetTask(this, list));
						success = true;
					}
				}
			}

		} catch (Exception e) {
			// 读库失败时视为无缓存
			return false;
		} finally {
			// Runs on every path, including the early return from the catch block.
			if (cursor != null) {
				cursor.close();
			}
		}

		return success;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {

	}

	/**
	 * Cache first; a request for the children of code at this level is sent only when
	 * loadFromDatabase returns false.
	 */
	public void load(String code) {
		// Stored before either path, because onSuccess gets no code argument yet must know the
		// parent of the returned rows.
		parentCode = code;
		boolean success = loadFromDatabase(parentCode);

		if (!success) {
			RegionListRequest request = new RegionListRequest(listener, code,
					level);
			request.execute();
		}
	}

	/**
	 * Each branch reads the list for its level and maps each element's name and code fields onto
	 * an AreaItem. It then calls updateAdapter directly rather than through the handler.
	 */
	@Override
	public void onSuccess(Map jsonNode) {
		List<AreaItem> dataList = new ArrayList<AreaItem>();

		if (level == 0) {
			List json = ((JsonValue) jsonNode.get("provinceList")).getList();
			String test = ((JsonValue) ((Map) json.get(0))
					.get("provinceCode")).getString();
			// Only the first province's code is checked: if it is already stored, none of the list
			// is saved; otherwise every province is.
			boolean existsProvince = activity.existsInDatabase(0, test);
			int length = json.size();
			for (int i = 0; i < length; i++) {
				String label = ((JsonValue) ((Map) json.get(i))
						.get("provinceName")).getString();
				String code = ((JsonValue) ((Map) json.get(i))
						.get("provinceCode")).getString();
				AreaItem item = new AreaItem();
				item.provinceCode = code;
				item.provinceName = label;
				dataList.add(item);
				if (!existsProvince) {
					saveProvince(label, code);
				}
			}
			activity.updateAdapter(dataList, 0);
		} else if (level == 1) {
			List json = ((JsonValue) jsonNode.get("cityList")).getList();
			int length = json.size();
			for (int i = 0; i < length; i++) {
				String label = ((JsonValue) ((Map) json.get(i)).get("cityName"))
						.getString();
				String cityNo = ((JsonValue) ((Map) json.get(i)).get("cityNo"))
						.getString();
				String provinceName = ((JsonValue) ((Map) json.get(i))
						.get("provinceName")).getString();
				AreaItem item = new AreaItem();
				item.cityCode = cityNo;
				item.cityName = label;
				item.provinceName = provinceName;
				dataList.add(item);
				// Unlike provinces, each city is checked and saved on its own, with parentCode as
				// its province code.
				if (!activity.existsInDatabase(1, cityNo)) {
					saveCity(parentCode, provinceName, cityNo, label);
				}
			}
			activity.updateAdapter(dataList, 1);
		} else if (level == 2) {
			List<Map<String, JsonValue>> json = ((JsonValue) jsonNode
					.get("districtList")).getList();
			int length = json.size();
			for (int i = 0; i < length; i++) {
				String label = ((JsonValue) ((Map) json.get(i))
						.get("distName")).getString();
				String dictionaryId = ((JsonValue) ((Map) json.get(i))
						.get("distNo")).getString();
				AreaItem item = new AreaItem();
				item.districtCode = dictionaryId;
				item.districtName = label;
				dataList.add(item);
				// Districts are saved under parentCode as their city code.
				if (!activity.existsInDatabase(2, dictionaryId)) {
					saveDistrict(parentCode, dictionaryId, label);
				}
			}
			activity.updateAdapter(dataList, 2);
		} else if (level == 3) {
			List<Map<String, JsonValue>> json = ((JsonValue) jsonNode
					.get("townList")).getList();
			int length = json.size();
			for (int i = 0; i < length; i++) {
				String label = ((JsonValue) ((Map) json.get(i)).get("townName"))
						.getString();
				String dictionaryId = ((JsonValue) ((Map) json.get(i))
						.get("townNo")).getString();
				AreaItem item = new AreaItem();
				item.streetCode = dictionaryId;
				item.streetName = label;
				dataList.add(item);
				// Streets are saved under parentCode as their district code.
				if (!activity.existsInDatabase(3, dictionaryId)) {
					saveStreet(parentCode, dictionaryId, label);
				}
			}
			activity.updateAdapter(dataList, 3);
		}
		// The helper is closed after this reply's writes.
		if (database != null) {
			database.close();
		}

	}

}
