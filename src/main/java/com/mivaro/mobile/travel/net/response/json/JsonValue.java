package com.mivaro.mobile.travel.net.response.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of a JSON answer. An object holds a HashMap of its keys; an array holds an ArrayList
 * of maps, where a scalar item is the map {"nokey": item}. Getters never throw: a value of another
 * kind gives null, 0 or its text.
 */
public class JsonValue {
	/**
	 * Key of a scalar array item in its one-entry map.
	 */
	public static final String NO_KEY = "nokey";

	private final Object value;

	/**
	 * A string value, as a server would send it.
	 */
	public JsonValue(String value) throws JSONException {
		this.value = value;
	}

	private JsonValue(Object value, boolean converted) {
		this.value = value;
	}

	/**
	 * Parses the text of one JSON object into its keys.
	 */
	public static Map<String, JsonValue> parseObject(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	private static HashMap<String, JsonValue> toMap(JSONObject object) throws JSONException {
		HashMap<String, JsonValue> map = new HashMap<String, JsonValue>();
		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, wrap(object.get(key)));
		}
		return map;
	}

	private static ArrayList<Map<String, JsonValue>> toList(JSONArray array) throws JSONException {
		ArrayList<Map<String, JsonValue>> list = new ArrayList<Map<String, JsonValue>>();
		for (int i = 0; i < array.length(); i++) {
			Object item = array.get(i);
			if (item instanceof JSONObject) {
				list.add(toMap((JSONObject) item));
			} else {
				Map<String, JsonValue> single = new HashMap<String, JsonValue>();
				single.put(NO_KEY, wrap(item));
				list.add(single);
			}
		}
		return list;
	}

	private static JsonValue wrap(Object raw) throws JSONException {
		if (raw instanceof JSONObject)
			return new JsonValue(toMap((JSONObject) raw), true);
		if (raw instanceof JSONArray)
			return new JsonValue(toList((JSONArray) raw), true);
		if (raw == JSONObject.NULL)
			return new JsonValue(null, true);
		return new JsonValue(raw, true);
	}

	// ---- text

	public String getString() {
		return value == null ? null : String.valueOf(value);
	}

	public String getStringValue() {
		return getString();
	}

	public String asString() {
		return getString();
	}

	// ---- list

	@SuppressWarnings("unchecked")
	public ArrayList<Map<String, JsonValue>> getList() {
		return value instanceof ArrayList ? (ArrayList<Map<String, JsonValue>>) value : null;
	}

	public ArrayList<Map<String, JsonValue>> getListValue() {
		return getList();
	}

	public ArrayList<Map<String, JsonValue>> asList() {
		return getList();
	}

	// ---- object

	@SuppressWarnings("unchecked")
	public HashMap<String, JsonValue> getMap() {
		return value instanceof HashMap ? (HashMap<String, JsonValue>) value : null;
	}

	public HashMap<String, JsonValue> asMap() {
		return getMap();
	}

	// ---- numbers

	public int getInt() {
		if (value instanceof Number)
			return ((Number) value).intValue();
		return (int) getDouble();
	}

	public int getIntValue() {
		return getInt();
	}

	public int getValue() {
		return getInt();
	}

	public long getNumber() {
		if (value instanceof Number)
			return ((Number) value).longValue();
		return (long) getDouble();
	}

	/**
	 * A number, or text holding one; anything else is 0.
	 */
	public double getDouble() {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof String) {
			try {
				return Double.parseDouble(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public double getDecimal() {
		return getDouble();
	}

	// ---- raw

	/**
	 * The value itself: String, Number, Boolean, HashMap, ArrayList or null.
	 */
	public Object value() {
		return value;
	}

	public Object asObject() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
