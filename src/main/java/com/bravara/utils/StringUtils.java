/*
 * Reads JSON fields as text; optString also gives numbers as their text.
 */
package com.bravara.utils;

import org.json.JSONObject;

public class StringUtils {
	// 取JSON中的值，没有该字段时返回""
	public static String avoidJsonNotContainArg(JSONObject object, String key) {
		return object.optString(key, "");
	}
}
