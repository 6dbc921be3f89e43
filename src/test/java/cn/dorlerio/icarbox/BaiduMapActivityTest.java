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
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map screen: a typed destination is searched, geocoded, planned and guided to; one-key navigation, also to a tapped one-key search result; the box key that ends guidance. */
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
	public void oneKeyKeyGuidesToTheThirdSearchResultTapped() throws Exception {
		fixInBeijing();
		theApp.setTonePlayMode(0);
		theApp.setAKeyNaviEndLat(0);
		BmSearchDestActivity.setSearchCity("北京市");
		BmSearchDestActivity search = Robolectric.buildActivity(BmSearchDestActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edtSearch)).setText("北京");
		search.findViewById(R.id.btnSearch).performClick();
		await(() -> theApp.getAKeyNaviEndLat() != 0);
		ListView list = (ListView) search.findViewById(R.id.bmlist);
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("北京首都国际机场", theApp.getAKeyNaviDest());
		assertEquals(BmSearchDestActivityone.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		map.handler.sendEmptyMessage(1043);
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(map).getNextStartedActivity();
		BaiduMapActivity akey = Robolectric.buildActivity(BaiduMapActivity.class, start).setup().get();
		await(() -> shadowOf(akey).peekNextStartedActivity() != null);
		Intent navi = shadowOf(akey).getNextStartedActivity();
		assertEquals(40.080111, navi.getIntExtra("end_y", 0) / 1E6, 1E-4);
		assertEquals(116.603039, navi.getIntExtra("end_x", 0) / 1E6, 1E-4);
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
