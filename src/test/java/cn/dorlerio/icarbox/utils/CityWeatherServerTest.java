/*
 * Starts an IcarboxServer on data in stubs/server-data and points the icarbox.server system
 * property at its base URL. It then asks CityWeather.requestWeather for a known and an unknown
 * city id; each reply arrives as a Message on a main-looper handler and is kept in received.
 */
package cn.dorlerio.icarbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import icarboxserver.IcarboxServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather job against the replacement server, reached through icarbox.server. */
@RunWith(RobolectricTestRunner.class)
public class CityWeatherServerTest {

	/**
	 * A one-element array lets the anonymous handler store the reply; it holds only the first one.
	 */
	private final Message[] received = new Message[1];

	private Message request(int cityId) throws InterruptedException {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original once
				// handleMessage returns.
				received[0] = Message.obtain(msg);
			}
		};
		CityWeather.requestWeather(RuntimeEnvironment.getApplication(), handler, cityId);
		// Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper so the handler
		// runs; gives null if no reply came.
		for (int i = 0; i < 200 && received[0] == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return received[0];
	}

	@Test
	public void cityWeatherComesFromTheServerAndUnknownCityFails() throws Exception {
		IcarboxServer server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		System.setProperty("icarbox.server", server.baseUrl());
		try {
			Message msg = request(101010100);
			// 101010102 is the what that comes with weather data in msg.obj.
			assertEquals(101010102, msg.what);
			CityWeather weather = (CityWeather) msg.obj;
			assertEquals("北京", weather.getCityName());
			assertEquals("晴转多云", weather.getWeather());
			assertEquals(8, weather.getTempHigh());
			assertEquals(-3, weather.getTempLow());
			assertNotNull(weather.getDayBitmap());

			// Cleared so the next request waits for its own reply instead of returning this one at
			// once.
			received[0] = null;
			// City id 1 is unknown, and its reply carries 101010101.
			assertEquals(101010101, request(1).what);
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop();
		}
	}
}
