/*
 * Builds a JSON command holding an action, a method and an optional parameter object, and
 * serializes it through toString, which ServerHttpClient.requestCommand appends to its URL.
 */
package cn.dorlerio.icarbox.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest {

	private final JSONObject head;
	private JSONObject paramMap;

	public ApiRequest(String action, String method) throws JSONException {
		head = new JSONObject();
		paramMap = new JSONObject();
		head.put("action", action);
		head.put("method", method);
	}

	private JSONArray paramArray;

	public void addParam(String key, String value)
			throws UnsupportedEncodingException, JSONException {
		if (paramArray == null) {
			paramArray = new JSONArray();
		}
		// Values are URL-encoded as UTF-8, so a space becomes +, and null becomes an empty string;
		// keys stay unencoded and a repeated key overwrites the earlier value.
		paramMap.put(key,
				null != value ? URLEncoder.encode(value, "UTF-8") : "");
	}

	@Override
	public String toString() {
		// The isNull check attaches the parameter object only once, so repeated toString calls add
		// no duplicates; with no addParam call the output has no params key.
		if (paramArray != null && head.isNull("params")) {// 对象数组
			try {
				paramArray.put(paramMap);
				head.put("params", paramArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return head.toString();
	}
}
