package cn.dorlerio.icarbox.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the weather XML at a URL and returns the text of the elements asked for, by element
 * name. A failed request or a bad document gives what was read up to that point.
 */
public class WeatherXmlParser {
	private final URL url;

	public WeatherXmlParser(URL url) {
		this.url = url;
	}

	public Map<String, String> parse(String[] tags) {
		Map<String, String> values = new HashMap<String, String>();
		List<String> wanted = Arrays.asList(tags);
		InputStream in = null;
		try {
			in = url.openStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && wanted.contains(parser.getName())
						&& !values.containsKey(parser.getName())) {
					values.put(parser.getName(), parser.nextText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
		return values;
	}
}
