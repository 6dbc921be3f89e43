// Part of the iFlytek speech SDK stand-in: the understanding service's work, a small rule set for the sentences of the app's help list.
package com.iflytek.cloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Calls ("打电话给张三", "给张三打电话", "帮我接通张三的电话", "呼叫10000", "Call ZhangSan"): service telephone, operation CALL,
 * slot name or code. SMS ("发短信给张三", "给张三发条短信"): service message, operation SEND, slot name or code. Weather
 * ("查询上海的天气", "明天会不会下雨", "广州后天的雨大么"): service weather, operation QUERY, slots location.city (when the
 * sentence names one) and datetime.date ("CURRENT_DAY", or yyyy-MM-dd for 今天/明天/后天/大后天). Jokes ("讲个笑话",
 * "Tell me a joke"): service joke, operation QUERY. Anything else: rc 4 and no service. Every result holds "text".
 */
final class Semantics {

	private static final String POLITE = "^(?:请|请你|帮我|麻烦)?";
	private static final Pattern[] CALL = {
			Pattern.compile(POLITE + "(?:打电话给|打个电话给|打给|呼叫|接通|拨打)(.+?)(?:的电话)?$"),
			Pattern.compile(POLITE + "给(.+?)打(?:个|一个)?电话$"),
			Pattern.compile("^(?:please )?(?:call|phone|dial) (.+)$", Pattern.CASE_INSENSITIVE) };
	private static final Pattern[] MESSAGE = {
			Pattern.compile(POLITE + "(?:发短信给|发条短信给|发个短信给|发信息给)(.+)$"),
			Pattern.compile(POLITE + "给(.+?)发(?:条|个|一条)?(?:短信|信息)$") };
	private static final Pattern NUMBER = Pattern.compile("[0-9]+");
	private static final Pattern JOKE = Pattern.compile("笑话|joke", Pattern.CASE_INSENSITIVE);
	private static final Pattern WEATHER = Pattern.compile("天气|雨|雪|气温|温度|weather", Pattern.CASE_INSENSITIVE);
	private static final String[] DAYS = { "今天", "明天", "后天", "大后天" };
	private static final Pattern ASK = Pattern.compile("^(?:请|帮我)?(?:查询|查一下|查查|查|看看|看一下)?");
	private static final Pattern AFTER_CITY = Pattern.compile("的天气|天气|的气温|气温|的温度|温度|会不会|会下|有没有|的雨|的雪|下雨|下雪|怎么样");

	private Semantics() {
	}

	static String understand(String spoken) {
		String text = spoken.replaceAll("[\\s。.!！?？,，]+$", "");
		try {
			JSONObject result = new JSONObject();
			result.put("text", spoken);
			JSONObject slots = new JSONObject();
			if (JOKE.matcher(text).find()) {
				understood(result, "joke", "QUERY", slots);
			} else if (contact(text, CALL, slots)) {
				understood(result, "telephone", "CALL", slots);
			} else if (contact(text, MESSAGE, slots)) {
				understood(result, "message", "SEND", slots);
			} else if (WEATHER.matcher(text).find()) {
				weather(text, slots);
				understood(result, "weather", "QUERY", slots);
			} else {
				result.put("rc", 4);
			}
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void understood(JSONObject result, String service, String operation, JSONObject slots)
			throws JSONException {
		result.put("rc", 0);
		result.put("service", service);
		result.put("operation", operation);
		result.put("semantic", new JSONObject().put("slots", slots));
	}

	/** A digit string is a number (slot code), anything else a contact's name (slot name). */
	private static boolean contact(String text, Pattern[] patterns, JSONObject slots) throws JSONException {
		for (Pattern pattern : patterns) {
			Matcher m = pattern.matcher(text);
			if (m.find()) {
				String who = m.group(1).trim();
				slots.put(NUMBER.matcher(who).matches() ? "code" : "name", who);
				return true;
			}
		}
		return false;
	}

	private static void weather(String text, JSONObject slots) throws JSONException {
		int offset = -1;
		for (int i = DAYS.length - 1; i >= 0; i--) {
			if (text.contains(DAYS[i])) {
				offset = i;
				text = text.replace(DAYS[i], "");
				break;
			}
		}
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, Math.max(offset, 0));
		String date = offset < 0 ? "CURRENT_DAY" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		slots.put("datetime", new JSONObject().put("date", date));

		// The city is what stands before the weather words, once the asking verb is gone.
		String rest = ASK.matcher(text).replaceFirst("");
		Matcher m = AFTER_CITY.matcher(rest);
		String city = (m.find() ? rest.substring(0, m.start()) : "").replaceAll("[的市]+$", "").trim();
		if (city.length() > 0) {
			slots.put("location", new JSONObject().put("city", city));
		}
	}
}
