/*
 * Fetches a weather summary on an AsyncTask worker, given a city name and a day value. It builds a
 * query with the city URL-encoded in GB2312, parses four fields from the XML reply, and appends
 * each field present to the city and day label, comma-separated. On the UI thread the string is
 * then posted to the activity's handler as message 24 with arg1 211.
 */
package cn.dorlerio.icarbox;

import android.os.AsyncTask;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import cn.dorlerio.icarbox.utils.WeatherXmlParser;

class WeatherTask extends AsyncTask<String, Void, String> {
	final SpeechSdkActivity activity;
	

	
	WeatherTask(SpeechSdkActivity activity) {
		super();
		this.activity = activity;
	}

	protected String fetchWeather(String ... params) {
		// The result starts as the city plus the activity's label for the day, so that text is
		// returned even when nothing is fetched. params must hold at least two entries.
		String result = params[0] + this.activity.dayLabel(params[1]);
		String encoded_city = "";
		
		try {
			String str = new String(params[0].getBytes("gb2312"), "gb2312");
			encoded_city = URLEncoder.encode(str, "gb2312");				
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		
		String strUrl = IcarboxConstants.serverUrl("http://php.weather.sina.com.cn/xml.php?city=")
			  + encoded_city + "&password=" + "YOUR_WEATHER_PASSWORD"
			  + "&day=" + params[1];
		URL url = null;
		WeatherXmlParser parser = null;
		Map<String, String> resubs = null;

		try {
			url = new URL(strUrl);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
			
		if (url != null) {
			parser = new WeatherXmlParser(url);
		}
		
		if (parser != null) {
			String[] fields = { 
					"status1",
					"status2",
					"temperature1",
					"temperature2"
			};
			
			// Missing fields are skipped. For example, present values A and B for status1 and
			// temperature1 yield city+label,A,B.
			resubs = parser.parse(fields);

			if (resubs.get("status1") != null) {
				result += ("," + resubs.get("status1"));
			}
			if (resubs.get("status2") != null) {
				result += ("," + resubs.get("status2"));
			}
			if (resubs.get("temperature1") != null) {
				result += ("," + resubs.get("temperature1"));					
			}
			if (resubs.get("temperature2") != null) {
				result += ("," + resubs.get("temperature2"));						
			}
		}
		
		return result;
	}
	
	protected void publishWeather(String result) {
		Message mess = this.activity.handler.obtainMessage();
		mess.what = 24;
		mess.arg1 = 211;
		mess.obj = result;
		this.activity.handler.sendMessage(mess);
		
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return this.fetchWeather(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		this.publishWeather(result);
	}
}
