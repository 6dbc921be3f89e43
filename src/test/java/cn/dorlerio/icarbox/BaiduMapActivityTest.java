package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map screen: a typed destination is searched, geocoded, planned and guided to; one-key navigation; the box key that ends guidance. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

	/** Idles the main looper until the condition holds; the screen's steps wait on background threads. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void fixInBeijing() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
	}

	@Test
	public void typedDestinationIsSearchedPlannedAndGuided() throws Exception {
		fixInBeijing();
		BaiduMapActivity.setCity("北京市");
		theApp.setBmSelDest(false);

		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		map.findViewById(R.id.search_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent enter = shadowOf(map).getNextStartedActivity();
		assertEquals(BmEnterDestActivity.class.getName(), enter.getComponent().getClassName());

		shadowOf(map).receiveResult(enter, Activity.RESULT_OK, new Intent().putExtra("BmDest", "天安门"));
		await(() -> shadowOf(map).peekNextStartedActivity() != null);

		assertEquals("天安门", theApp.getPrevNaviDest());
		assertEquals(39.915119, theApp.getPrevNaviEndLat(), 1E-5);
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(BaiduNaviActivity.class.getName(), navi.getComponent().getClassName());
	}

	@Test
	public void oneKeyNavigationGuidesToTheStoredDestination() throws Exception {
		fixInBeijing();
		theApp.setAKeyNaviDest("颐和园");
		theApp.setAKeyNaviEndLat(39.999982);
		theApp.setAKeyNaviEndLon(116.275461);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("BmAKeyNavi", true);
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, start).setup().get();
		await(() -> shadowOf(map).peekNextStartedActivity() != null);

		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(BaiduNaviActivity.class.getName(), navi.getComponent().getClassName());
		assertEquals("颐和园", navi.getStringExtra("end_name"));
	}

	@Test
	public void closeKeyEndsGuidanceAndClosesTheScreen() {
		theApp.setTonePlayMode(1);
		BaiduNaviActivity navi = Robolectric.buildActivity(BaiduNaviActivity.class).setup().get();
		navi.handler.sendEmptyMessage(1051);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(navi.isFinishing());
	}
}
