/*
 * Resolves MainActivity.cityName to a numeric city id on a background thread and stores it in the
 * shared static MainActivity.cityCode, then posts message 19, which MainActivityHandler answers by
 * calling requestWeather.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import cn.dorlerio.icarbox.utils.CityWeather;

	class CityLookupThread extends Thread {
		
		final MainActivity activity;
		
		CityLookupThread(MainActivity activity) {
			
			this.activity = activity;
		}
	
		@Override
		public void run() {
		
			// Any exception skips message 19 as well, so no weather request follows a failed
			// lookup.
			try {
				MainActivity.cityCode = CityWeather.findCityId(MainActivity.cityName);
				// Retry without the administrative suffix (city, county, banner)
				if (MainActivity.cityCode == 0 && MainActivity.cityName.length() > 2) {
					Log.d("MainActivity", MainActivity.cityName);
					if (MainActivity.cityName.endsWith("市") || MainActivity.cityName.endsWith("县") || MainActivity.cityName.endsWith("旗")) {
						// Only the final character is dropped, and the shortened name replaces
						// MainActivity.cityName for every later reader too.
						MainActivity.cityName = MainActivity.cityName.substring(0, MainActivity.cityName.length() - 1);
						Log.d("MainActivity", MainActivity.cityName);
						MainActivity.cityCode = CityWeather.findCityId(MainActivity.cityName);
					}
				}
				activity.handler.sendEmptyMessage(19);
			} catch (Exception e) {
			}
		}
	}
