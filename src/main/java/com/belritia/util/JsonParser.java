/*
 * Joins the first candidate word of each entry in the ws array into one string.
 */
package com.belritia.util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析讯飞听写结果 {"ws":[{"cw":[{"w":"…"}]}]} 为文字
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONObject joResult = new JSONObject(new JSONTokener(json));
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 每个词取第一个候选
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			// Errors are only printed; the words read before the failure are still returned, or an
			// empty string if there were none.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
