/*
 * Asks the main activity's handler, with message 19, to fetch weather until interrupted or until
 * theApp reports ready.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

/**
 *  天气线程.
 */
class WeatherRefreshThread extends Thread {
	final MainActivity activity;
	WeatherRefreshThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		try {
			while (!isInterrupted() && !theApp.isReady()) {
				if (MainActivity.weatherService == null) {
					// 尚无天气数据，10秒后重试
					Thread.sleep(10000);
				} else {
					// 天气数据刷新时间为2小时
					Thread.sleep(7200000);
				}

				Log.d("MainActivity", "MSG_GET_WEATHER");
				// The request follows each sleep, so the first one comes only after the first
				// wait.
				activity.handler.sendEmptyMessage(19);
			}
		} catch (Exception e) {
		}
	}
}
