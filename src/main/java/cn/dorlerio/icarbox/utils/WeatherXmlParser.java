package cn.dorlerio.icarbox.utils;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches the weather XML at the given URL and maps each named element to its text. The first
 * element of each name wins. A failed fetch or parse gives the fields found so far, never null.
 */
public class WeatherXmlParser {

	private final URL url;

	public WeatherXmlParser(URL url) {
		this.url = url;
	}

	public Map<String, String> parse(String[] tagNames) {
		Map<String, String> result = new HashMap<String, String>();
		List<String> names = Arrays.asList(tagNames);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser take it from the XML declaration.
			parser.setInput(in, null);
			String current = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					current = names.contains(parser.getName()) ? parser.getName() : null;
				} else if (event == XmlPullParser.TEXT) {
					if (current != null && !result.containsKey(current)) {
						result.put(current, parser.getText().trim());
					}
				} else if (event == XmlPullParser.END_TAG) {
					current = null;
				}
				event = parser.next();
			}
			in.close();
		} catch (Exception e) {
			Log.d("WeatherXmlParser", e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
