/*
 * Extracts recognized text from a speech result by concatenating, for each element of the ws
 * array, the w string of the first entry in its cw array.
 */
package cn.dorlerio.icarbox.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechResultParser {

	/**
	 * For example {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc"; malformed JSON, a
	 * missing key or an empty cw array prints the trace and returns null.
	 */
	public static String parseResult(String json_config) {
		try {
			StringBuffer result = new StringBuffer();
			JSONTokener tokener = new JSONTokener(json_config);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			int wordCount = words.length();
			for (int i = 0; i < wordCount; i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				result.append(obj.getString("w"));
			}
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String spareA = "", spareB = "", spareC = "", spareD = "",
			spareE = "", spareF = "";
}
