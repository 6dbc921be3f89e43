/*
 * Runs CityWeather.loadCityIds off the calling thread, discarding any exception, so a failed load
 * leaves no log.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.utils.CityWeather;

	class LoadDataThread extends Thread {
		final MainActivity activity;
		LoadDataThread(MainActivity activity) {
			this.activity = activity;
		}
		@Override
		public void run() {
			try {
				CityWeather.loadCityIds(activity);
			} catch (Exception e) {
			}
		}
	}
