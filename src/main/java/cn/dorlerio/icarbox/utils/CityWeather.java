/*
 * Holds one city's weather reading (temperatures, description, icon names, bitmaps) together with
 * static helpers. loadCityIds fills the shared cityGroups table from an asset, and findCityId and
 * resolveCityName scan that table, so they return only defaults until it has run. requestWeather
 * starts a WeatherFetchThread, which builds an instance through the setters, setTemperatureRange
 * and downloadBitmap, then hands it to the caller's Handler.
 */
package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CityWeather {
	/*
	 * Mapping table of city names and their city-ID.
	 * */
	static private List<List<CityWeather> > cityGroups = new ArrayList<List<CityWeather> >();
	/**
	 * Drops CR and LF and strips a leading U+FEFF when the line has more than one character. It
	 * returns null at end of stream or for a null reader, and an empty string after an
	 * IOException, which the caller skips as a line without '='.
	 */
	static private String readLineStripBom(BufferedReader reader) {
		String line = null;
		if(reader != null) {
			line = "";
			try {
				line = reader.readLine();
				if(line != null) {
					line = line.replaceAll("\r|\n", "");
					if(line.length() > 1) {
						char ch = line.charAt(0);
						String s = String.valueOf(ch);
						if(ch == '\uFEFF' || (s != null && s.hashCode() == 0xfeff)) {
							line = line.substring(1);
						}
					}
				}
			} catch (IOException e) {
				// Exception of reading lines, skip it!
				e.printStackTrace();
			}
		}
		return line;
	}
	/**
	 * Parses UTF-8 lines of the form id=name and appends groups to cityGroups, so each call adds
	 * to what earlier calls loaded. Example: "1230000=North" opens a group with prefix "123", and
	 * a later "1230101=Town" becomes an item named Town with code North and id 1230101. Any
	 * exception ends parsing quietly and keeps the groups read so far.
	 */
	static public void loadCityIds(Context context) {
		if(context == null)
			return;
		try {
			AssetManager assets = context.getAssets();
			InputStream stream = assets.open("weather_city_id.txt");
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			BufferedReader buffer = new BufferedReader(reader);
			String prefix = "";
			int city = 0;
			try {
				String last1 = "", last2 = "";
				List<CityWeather> arrayList = null;
				String line;
				while((line = readLineStripBom(buffer)) != null) {	// Read a line of text
					int index = line.indexOf("=");
					if(index >= 1 && index < line.length()) {
						String cityId = line.substring(0, index);
						String cityName = line.substring(index + 1);
						int id;
						// An id ending in 0000 marks a group header, and its name becomes the code
						// of the items that follow.
						if(cityId.endsWith("0000")) {
							last2 = cityName;
						}
						// A changed header name opens a group, and the header line itself is never
						// added as an item. Lines before the first header are dropped because
						// arrayList is still null.
						if(!last2.equals(last1)) {	// Start a new city group
							try {
								city = Integer.valueOf(cityId);
							} catch(Exception ex) {
								// With a non-integer header id no group opens and last1 is
								// unchanged, so the next line is tried as a header again.
								Log.e("WeatherInfo", cityId);
								prefix = cityId;
								continue;
							}
							// Items in this group must start with the header id minus its last
							// four digits.
							if(cityId.length() > 4) {
								cityId = cityId.substring(0, cityId.length() - 4);
							}
							arrayList = new ArrayList<CityWeather>();
							cityGroups.add(arrayList);	// Add a new group of city id
							last1 = last2;	// mark the new city group
							prefix = cityId;
							continue;
						}
						// An item joins only if its id starts with the prefix and is numerically
						// greater than the header id.
						if(arrayList != null && cityId.startsWith(prefix)) {	// City ID
							try {
								id = Integer.valueOf(cityId);
								if(id <= city) {	// Bad city ID, skip it!
									continue;
								}
							} catch(Exception ex) {
								Log.e("WeatherInfo", cityId);
								continue;
							}
							CityWeather item = new CityWeather();
							item.setCityCode(last2);
							item.setCityName(cityName);
							item.setCityId(id);
							arrayList.add(item);
						}	// END of id
					}	// END of valid city mapping item
				}	// END of while
			} catch(Exception ex) {
				// Stop reading on bad data
			} finally {
				if(buffer != null) {
					try {
						buffer.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * When a network is connected it starts a fetch thread that messages the handler later.
	 * Otherwise it sends an empty message with what 101010100 at once, on the calling thread. A
	 * null context or handler sends nothing.
	 */
	static public void requestWeather(Context context, Handler handler, int cityId) {
		if(context == null || handler == null) {
			return;
		}
		try {
			if(isNetworkAvailable(context)) {
				String url = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://www.weather.com.cn/data/cityinfo/") + cityId + ".html";
				Log.d("WeatherInfo", url);
				WeatherFetchThread thread = new WeatherFetchThread(url, handler);
				thread.start();
			} else {
				handler.sendEmptyMessage(101010100);
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Keeps the digits of each string, plus a minus sign only before any digit, and stores the
	 * larger value as high. Example: th "-3C" and tl "5C" give high 5 and low -3, and the raw tl
	 * goes to setDayImage. A string with no digits makes Integer.valueOf throw before anything is
	 * stored. When the values are equal, tl is taken as the day text.
	 */
	static void setTemperatureRange(CityWeather weather, String th, String tl) {
		if(weather == null || th == null || tl == null) {
			return;
		}
		try {
			int h, l, sh = th.length(), sl = tl.length();
			char ch;
			String hs = "", ls = "";
			for(int i = 0; i < sh; ++i) {
				ch = th.charAt(i);
				// keep a leading minus sign for temperatures below zero
				if((ch >= '0' && ch <= '9') || (ch == '-' && hs.length() == 0)) {
					hs += ch;
				}
			}
			for(int i = 0; i < sl; ++i) {
				ch = tl.charAt(i);
				if((ch >= '0' && ch <= '9') || (ch == '-' && ls.length() == 0)) {
					ls += ch;
				}
			}
			h = Integer.valueOf(hs);
			l = Integer.valueOf(ls);
			String tmp = h > l ? th : tl;
			weather.setTempHigh(Math.max(h, l));
			weather.setTempLow(Math.min(h, l));
			Log.d("WeatherInfo", "" + weather.getTempHigh());
			Log.d("WeatherInfo", "" + weather.getTempLow());
			if(tmp.equals(th)) {
				weather.setDayImage(th);
				weather.setNightImage(tl);
			} else {
				weather.setDayImage(tl);
				weather.setNightImage(th);
			}
		} catch(Exception ex) {	// Bad temperature data may cause an exception
			
		}
	}

	/**
	 * Checks Wi-Fi first and then mobile data. Any exception, such as a missing NetworkInfo,
	 * counts as not connected.
	 */
	static private boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		if(context == null) {	// Unable to detect network, default false
			
		} else {
			ConnectivityManager connectivity = null;
			try {
				connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				isAvailable = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			} catch (Exception e) {
				Log.e("WeatherInfo", e.toString());
				isAvailable = false;
			}
			if (!isAvailable) {
				try {
					if(connectivity == null) {
						connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					}
					//get the network info
					isAvailable = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
				} catch (Exception e) {
					Log.e("WeatherInfo", e.toString());
				}
			}
		}
		return isAvailable;
	}
	
	/**
	 * Scans the groups in load order and returns the id of the first item whose name matches. It
	 * returns 0 for a null or empty name, when there is no match, or on an exception.
	 */
	static public int findCityId(String cityName) {
		int result = 0;
		try {
			if(cityName != null && !cityName.equals("")) {
				String name;
				int len1 = cityGroups.size();
				if(len1 < 1) {
					return result;
				}
				for(int i = 0; i < len1; ++i) {
					List<CityWeather> arrayList = cityGroups.get(i);
					int len2 = arrayList.size();
					for(int j = 0; j < len2; ++j) {
						CityWeather city = arrayList.get(j);
						name = city.getCityName();
						if(cityName.equals(name)) {
							return city.getCityId();
						}
					}
				}
			}
		} catch(Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * Returns the header name of the first loaded item whose name matches. It falls back to the
	 * weather's own code when its name is empty or nothing is loaded, and returns "" when nothing
	 * matches or weather is null.
	 */
	static public String resolveCityName(CityWeather weather) {
		String result = "", cityCode = "", cityName = "";
		try {
			if(weather == null) {
				return result;
			}
			cityName = weather.getCityName();
			cityCode = weather.getCityCode();
			if(cityName == null || cityName.equals("")) {
				return cityCode;
			}

			String name;
			int len1 = cityGroups.size();
			if(len1 < 1) {
				return cityCode;
			}
			for(int i = 0; i < len1; ++i) {
				List<CityWeather> arrayList = cityGroups.get(i);
				int len2 = arrayList.size();
				for(int j = 0; j < len2; ++j) {
					CityWeather city = arrayList.get(j);
					name = city.getCityName();
					if(cityName.equals(name)) {
						return city.getCityCode();
					}
				}
			}
		} catch(Exception e) {
			result = "";
		}
		return result;
	}
	
	/**
	 * Blocking download decoded by BitmapFactory. It returns null for a malformed URL, on any
	 * error, or when the data can't be decoded.
	 */
	static Bitmap downloadBitmap(String urlString) {
		Bitmap bitmap = null;
		try {
		    URL url = null;
		    try {
		        url = new URL(urlString);
		    } catch (MalformedURLException e) {
		        e.printStackTrace();
		        return null;
		    }
		    HttpURLConnection connection;

		    try {
		        connection = (HttpURLConnection)url.openConnection();
		        connection.setDoInput(true);
		        connection.connect();
		        InputStream input = connection.getInputStream();
	            bitmap = BitmapFactory.decodeStream(input);
	            input.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		        bitmap = null;
		    }
		} catch(Exception ex) {
			bitmap = null;
		}
	    return bitmap;    
	}
	
	/**
	 * Recycles the bitmaps of every loaded item, and the first exception ends the walk.
	 */
	static public void recycleAll() {
		try {
			int len1 = cityGroups.size();
			for(int i = 0; i < len1; ++i) {
				List<CityWeather> arrayList = cityGroups.get(i);
				int len2 = arrayList.size();
				for(int j = 0; j < len2; ++j) {
					CityWeather city = arrayList.get(j);
					city.recycleBitmaps();
				}
			}
		} catch(Exception e) {
			// this method is best-effort
		}
	}
	
	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	
	public void setDayBitmap(Bitmap bitmap) {
		dayBitmap = bitmap;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getTempHigh() {
		return tempHigh;
	}
	
	public void setNightBitmap(Bitmap bitmap) {
		nightBitmap = bitmap;
	}

	public void setCityCode(String code) {
		cityCode = code;
	}

	public void setTempHigh(int tempHigh) {
		this.tempHigh = tempHigh;
	}

	public int getTempLow() {
		return tempLow;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setTempLow(int tempLow) {
		this.tempLow = tempLow;
	}

	public String getCityName() {
		return cityName;
	}

	public void setDayImage(String s) {
		dayImage = s;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setNightImage(String s) {
		nightImage = s;
	}

	public String getWeather() {
		return weather;
	}
	public void setDayImageName(String name) {
		dayImageName = name;
	}
	public String getDayImage() {
		return dayImage;
	}
	public void setNightImageName(String name) {
		nightImageName = name;
	}
	public String getNightImage() {
		return nightImage;
	}

	public void setPublishTime(String s) {
		publishTime = s;
	}	
	public Bitmap getDayBitmap() {
		return dayBitmap;
	}
	public Bitmap getNightBitmap() {
		return nightBitmap;
	}
	
	/**
	 * References are cleared after recycling, so a second call does nothing. If recycle throws,
	 * the references are kept.
	 */
	public void recycleBitmaps() {
		try {
			if(dayBitmap != null) {
				dayBitmap.recycle();
			}
			if(nightBitmap != null) {
				nightBitmap.recycle();
			}
			dayBitmap = nightBitmap = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private int cityId = 101300101;
	
	private int tempHigh = 0;
	private int tempLow = 0;
	
	private String cityCode = "";
	private String cityName = "";
	private String weather = "";
	/**
	 * setTemperatureRange stores temperature text here, while the icon file names go to
	 * dayImageName and nightImageName.
	 */
	private String dayImage = "";
	private String nightImage = "";
	private String dayImageName = "";
	private String nightImageName = "";
	
	private String publishTime = "";
	private Bitmap dayBitmap = null;
	private Bitmap nightBitmap = null;
}
