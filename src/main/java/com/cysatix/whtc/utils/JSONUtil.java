package com.cysatix.whtc.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one value of a JSON object as text.
 */
public class JSONUtil {

	/**
	 * Returns the value under key as a string: numbers and booleans as their text, nested objects
	 * and arrays as their JSON text. A missing key or a JSON null gives defaultValue.
	 */
	public static String getValue(JSONObject json, String key, String defaultValue) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return defaultValue;
		}
		try {
			return json.get(key).toString();
		} catch (JSONException e) {
			return defaultValue;
		}
	}
}
