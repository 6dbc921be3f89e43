/*
 * Downloads one city's weather JSON on its own thread, fills a new CityWeather from the nested
 * weatherinfo object, and fetches the day and night icons. The result goes to the Handler passed
 * in by CityWeather.requestWeather. Success sends what 101010102 with the object; a missing
 * weatherinfo key or any exception sends an empty message with what 101010101.
 */
package cn.dorlerio.icarbox.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

class WeatherFetchThread extends Thread {
	WeatherFetchThread(String s, Handler handler1) {
		url = s;
		handler = handler1;
	}

    @Override
	public void run() {
		try {
			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 3000;	// 3-second timeout
			// Connect and read timeouts are both 3000 ms, so an unresponsive server ends in the
			// failure message.
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 3000;		// 3-second timeout as well!
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// in case java.net.SocketTimeoutException: The operation timed out
			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			HttpGet request = new HttpGet(url);
			BasicResponseHandler basicResponseHandler = new BasicResponseHandler();  
			String strResponse;
			try {
				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or above, which leads to the failure message.
				strResponse = httpClient.execute(request, basicResponseHandler);
			} finally {
				// Shutting down in finally releases the client's connections even when execute
				// throws.
				httpClient.getConnectionManager().shutdown();
			}
			JSONObject json = new JSONObject(strResponse);
			if(json.has("weatherinfo")) {
				// The value of weatherinfo is a nested object, whose text is parsed again as JSON.
				strResponse = json.getString("weatherinfo");
				Log.d("WeatherInfo", strResponse);
				json = new JSONObject(strResponse);

				CityWeather weather = new CityWeather();
				if(json.has("city")) {
					strResponse = json.getString("city");
					weather.setCityName(strResponse);
					Log.d("WeatherInfo", strResponse);
				}
				if(json.has("cityid")) {
					Log.d("WeatherInfo", "" + json.getInt("cityid"));
				}
				String th = "", tl = "";
				if(json.has("temp1")) {
					th = json.getString("temp1");
					// An empty temperature becomes "0". An absent key stays "", so
					// setTemperatureRange leaves both temperatures at 0.
					if(th == null || th.equals("")) {
						th = "0";
					}
					Log.d("WeatherInfo", th);
				}
				if(json.has("temp2")) {
					tl = json.getString("temp2");
					if(tl == null || tl.equals("")) {
						tl = "0";
					}
					Log.d("WeatherInfo", tl);
				}
				CityWeather.setTemperatureRange(weather, th, tl);

				if(json.has("weather")) {
					strResponse = json.getString("weather");
					weather.setWeather(strResponse);
					Log.d("WeatherInfo", strResponse);
				}
				String img1 = "", img2 = "";
				if(json.has("img1")) {
					img1 = json.getString("img1");
					if(img1 == null || img1.equals("")) {
						img1 = "d0.gif";
					}
					Log.d("WeatherInfo", img1);
				}
				if(json.has("img2")) {
					img2 = json.getString("img2");
					if(img2 == null || img2.equals("")) {
						img2 = "n0.gif";
					}
					Log.d("WeatherInfo", img2);
				}
				String dayUrl = "", nightUrl = "";
				// When img1 starts with "d" it is the day icon; otherwise the two are swapped.
				// Example: with img1 "n1.gif" and img2 "d2.gif", d2.gif becomes the day icon.
				if(img1.startsWith("d")) {
					weather.setDayImageName(img1);
					weather.setNightImageName(img2);
					dayUrl = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://m.weather.com.cn/img/") + img1;
					nightUrl = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://m.weather.com.cn/img/") + img2;
				} else {
					weather.setDayImageName(img2);
					weather.setNightImageName(img1);
					dayUrl = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://m.weather.com.cn/img/") + img2;
					nightUrl = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://m.weather.com.cn/img/") + img1;
				}
				// Download day and night bitmaps respectively.
				Bitmap day = CityWeather.downloadBitmap(dayUrl);
				Bitmap night = CityWeather.downloadBitmap(nightUrl);
				// Either bitmap may be null after a failed download, and it is stored as it is.
				weather.setDayBitmap(day);
				weather.setNightBitmap(night);

				if(json.has("ptime")) {
					strResponse = json.getString("ptime");
					weather.setPublishTime(strResponse);
					Log.d("WeatherInfo", strResponse);
				}
				// obtainMessage binds the message to this handler, so it is handled on the
				// handler's thread.
				Message msg = handler.obtainMessage();
				msg.obj = weather;
				msg.what = 101010102;
				handler.sendMessage(msg);	// weather info downloaded successfully
			} else {
				handler.sendEmptyMessage(101010101);
			}
		} catch(Exception e) {
			handler.sendEmptyMessage(101010101);
			e.printStackTrace();
		}
	}

	private final String url;
	private final Handler handler;
}
