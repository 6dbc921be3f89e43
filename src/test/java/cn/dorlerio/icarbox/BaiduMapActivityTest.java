/*
 * The tests reach into navisdk singletons (RGViewController, RouteGuideFSM, NMapControlProxy,
 * NaviDataEngine, RGCacheStatus) both to trigger panels and to read back state. Guidance views are
 * looked up by ids from R.color. Most guidance tests go through guide(), which starts
 * BaiduNaviActivity with a planned route and keeps its controller in a static field. Timing checks
 * advance the main looper's clock with idle instead of sleeping. Searching and planning run on
 * background threads, so the map-screen tests poll with await until a started activity or a stored
 * value appears.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen: a typed destination is searched, geocoded, planned and guided to; one-key navigation, also to a tapped one-key search result; the box key that ends guidance. */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

	/** Idles the main looper until the condition holds; the screen's steps wait on background threads. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about 5 s in total. It never fails by itself; an unmet
		// condition shows up in the assertions that follow.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Feeds one GPS fix to the shadow LocationManager, which becomes the last known location and
	 * is also delivered to any registered listeners.
	 */
	static void fixInBeijing() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9087);
		fix.setLongitude(116.3975);
		// The fix is stamped with the current time rather than left at 0.
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
	}

	@Test
	public void typedDestinationIsSearchedPlannedAndGuided() throws Exception {
		fixInBeijing();
		BaiduMapActivity.setCity("北京市");
		theApp.setBmSelDest(false);

		// The map screen is built with no extras, so it waits for a destination to be entered.
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// A tap on the search bar must start BmEnterDestActivity; the pending start is read back
		// from the shadow.
		map.findViewById(R.id.search_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent enter = shadowOf(map).getNextStartedActivity();
		assertEquals(BmEnterDestActivity.class.getName(), enter.getComponent().getClassName());

		// This delivers the typed destination as if the entry screen had returned RESULT_OK.
		// Search, geocoding and planning then run in the background until guidance is started.
		shadowOf(map).receiveResult(enter, Activity.RESULT_OK, new Intent().putExtra("BmDest", "天安门"));
		await(() -> shadowOf(map).peekNextStartedActivity() != null);

		assertEquals("天安门", theApp.getPrevNaviDest());
		// The geocoded end latitude is stored on theApp and compared with a tolerance of 1e-5
		// degrees.
		assertEquals(39.915119, theApp.getPrevNaviEndLat(), 1E-5);
		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(BaiduNaviActivity.class.getName(), navi.getComponent().getClassName());

		// Guidance shows the route-guide panels, hides them after a while, and leaving destroys them.
		ActivityController<BaiduNaviActivity> started = Robolectric.buildActivity(BaiduNaviActivity.class, navi).setup();
		BaiduNaviActivity guide = started.get();
		// The guidance panels carry these R.color ids, so the lookup goes by them rather than by
		// layout ids.
		View locate = guide.findViewById(R.color.emchat_gray_pressed);
		assertTrue(locate.isShown());
		assertTrue(guide.findViewById(R.color.emchat_common_pressed).isShown());
		// Ten seconds of looper time are enough for the panels' auto-hide to fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(locate.isShown());
		// The singleton is captured before leaving, so the check after destroy can prove that a
		// fresh instance replaced it.
		RGViewController panels = RGViewController.getInstance();
		guide.onBackPressed();
		assertTrue(guide.isFinishing());
		started.destroy();
		assertNotSame(panels, RGViewController.getInstance());
	}

	@Test
	public void oneKeyNavigationGuidesToTheStoredDestination() throws Exception {
		fixInBeijing();
		// The one-key destination and its coordinates are stored on theApp before the map screen
		// starts with BmAKeyNavi set.
		theApp.setAKeyNaviDest("颐和园");
		theApp.setAKeyNaviEndLat(39.999982);
		theApp.setAKeyNaviEndLon(116.275461);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("BmAKeyNavi", true);
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, start).setup().get();
		await(() -> shadowOf(map).peekNextStartedActivity() != null);

		Intent navi = shadowOf(map).getNextStartedActivity();
		assertEquals(BaiduNaviActivity.class.getName(), navi.getComponent().getClassName());
		// The destination name has to travel to guidance in the end_name extra.
		assertEquals("颐和园", navi.getStringExtra("end_name"));
	}

	@Test
	public void oneKeyKeyGuidesToTheThirdSearchResultTapped() throws Exception {
		fixInBeijing();
		theApp.setTonePlayMode(0);
		// 0 acts as a marker here: the await below ends once the search has stored a non-zero end
		// latitude.
		theApp.setAKeyNaviEndLat(0);
		BmSearchDestActivity.setSearchCity("北京市");
		BmSearchDestActivity search = Robolectric.buildActivity(BmSearchDestActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edtSearch)).setText("北京");
		search.findViewById(R.id.btnSearch).performClick();
		await(() -> theApp.getAKeyNaviEndLat() != 0);
		ListView list = (ListView) search.findViewById(R.id.bmlist);
		// getView builds row 2, the third result, and its click stores that result as the one-key
		// destination.
		list.getAdapter().getView(2, null, list).performClick();
		assertEquals("北京首都国际机场", theApp.getAKeyNaviDest());
		assertEquals(BmSearchDestActivityone.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		// Message 1043 on the map handler has to start another map screen, whose intent is then
		// run as the one-key launch.
		map.handler.sendEmptyMessage(1043);
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(map).getNextStartedActivity();
		BaiduMapActivity akey = Robolectric.buildActivity(BaiduMapActivity.class, start).setup().get();
		await(() -> shadowOf(akey).peekNextStartedActivity() != null);
		Intent navi = shadowOf(akey).getNextStartedActivity();
		// The end_y and end_x extras are integer micro-degrees: for example 40080111 / 1E6 =
		// 40.080111, checked to within 1e-4.
		assertEquals(40.080111, navi.getIntExtra("end_y", 0) / 1E6, 1E-4);
		assertEquals(116.603039, navi.getIntExtra("end_x", 0) / 1E6, 1E-4);
	}

	@Test
	public void closeKeyEndsGuidanceAndClosesTheScreen() {
		// With tone play mode 1, message 1051 must make the guidance screen finish.
		theApp.setTonePlayMode(1);
		BaiduNaviActivity navi = Robolectric.buildActivity(BaiduNaviActivity.class).setup().get();
		navi.handler.sendEmptyMessage(1051);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(navi.isFinishing());
	}

	/**
	 * Kept static so that a test can destroy the guidance it started through guide().
	 */
	static ActivityController<BaiduNaviActivity> guidance;

	/** Guidance as the map screen starts it: a planned route from a fix near 天安门, GPS (1) or simulated (2). */
	static BaiduNaviActivity guide(int locateMode) {
		// Coordinates are micro-degree ints: 116397500 and 39908700 are the same point as
		// fixInBeijing, 116.3975 and 39.9087.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BaiduNaviActivity.class)
				.putExtra("start_x", 116397500).putExtra("start_y", 39908700).putExtra("start_name", "东长安街")
				.putExtra("end_x", 116403960).putExtra("end_y", 39915110).putExtra("end_name", "天安门")
				.putExtra("locate_mode", locateMode);
		guidance = Robolectric.buildActivity(BaiduNaviActivity.class, start).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return guidance.get();
	}

	@Test
	public void locationButtonSwitchesHeadingUpAndNorthUp() {
		BaiduNaviActivity navi = guide(1);
		// Each tap on the locate button switches the route-guide state machine; one second of
		// looper time lets the posted transition run.
		navi.findViewById(R.color.emchat_gray_pressed).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("North2D", RouteGuideFSM.getInstance().getCurrentState());
		navi.findViewById(R.color.emchat_gray_pressed).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Car3D", RouteGuideFSM.getInstance().getCurrentState());
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static int color(View view, boolean background) {
		// Expects a ColorDrawable, from the background or from the ImageView's drawable; anything
		// else throws ClassCastException.
		return ((ColorDrawable) (background ? view.getBackground() : ((ImageView) view).getDrawable())).getColor();
	}

	static ArrayList<RoutePlanNode> route() {
		// Reads the planned nodes back from the engine: start first, then any via points, with the
		// end last.
		return ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getRouteInput();
	}

	@Test
	public void zoomButtonsChangeTheLevelAndShowTheLimit() {
		BaiduNaviActivity navi = guide(1);
		View zoomIn = navi.findViewById(R.color.emchat_divider_list);
		// One tap on this button sets the level to 14.
		navi.findViewById(R.color.emchat_top_bar_normal_bg).performClick();
		assertEquals(14, NMapControlProxy.getInstance().getZoomLevel());
		// From 14, six zoom-ins would reach 20, but the level stops at 19, and the button then
		// takes the colour of the limit drawable.
		for (int i = 0; i < 6; i++) {
			zoomIn.performClick();
		}
		assertEquals(19, NMapControlProxy.getInstance().getZoomLevel());
		assertEquals(((ColorDrawable) navi.getDrawable(R.drawable.bt_set_scan_bt1)).getColor(), color(zoomIn, false));
	}

	@Test
	public void zoomButtonLeftByTheFingerStillShowsTheLimit() {
		BaiduNaviActivity navi = guide(1);
		View zoomIn = navi.findViewById(R.color.emchat_divider_list);
		// Four taps are already enough to reach the cap of 19.
		for (int i = 0; i < 4; i++) {
			zoomIn.performClick();
		}
		assertEquals(19, NMapControlProxy.getInstance().getZoomLevel());
		long now = SystemClock.uptimeMillis();
		zoomIn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The finger moves to x -1000, outside the button, and is lifted there, so no click
		// happens. The level stays put and the limit look remains.
		zoomIn.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, -1000, 1, 0));
		zoomIn.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, -1000, 1, 0));
		assertEquals(19, NMapControlProxy.getInstance().getZoomLevel());
		assertEquals(((ColorDrawable) navi.getDrawable(R.drawable.bt_set_scan_bt1)).getColor(), color(zoomIn, false));
	}

	@Test
	public void quitDialogCancelKeepsGuidanceAndConfirmEndsIt() {
		BaiduNaviActivity navi = guide(1);
		navi.findViewById(R.color.emchat_common_pressed).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出导航吗？", shadowOf(dialog).getMessage().toString());
		// The negative button leaves guidance running; the positive button on a second dialog
		// finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(navi.isFinishing());
		navi.findViewById(R.color.emchat_common_pressed).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(navi.isFinishing());
		// Destroying the controller and then idling for 10 s checks that the auto-hide scheduled
		// earlier no longer runs on the destroyed panels.
		guidance.destroy();
		idle(10); // the panels' pending auto-hide went with them
	}

	@Test
	public void moreButtonKeepsThePanelsAMinute() {
		BaiduNaviActivity navi = guide(2);
		View more = navi.findViewById(R.color.emchat_btn_white_normal);
		// The tap on More comes at 8 s, before the auto-hide. The panels are still shown at 18 s
		// and gone by 68 s, about one minute after the tap.
		idle(8);
		more.performClick();
		idle(10);
		assertTrue(more.isShown());
		idle(50);
		assertFalse(more.isShown());
	}

	@Test
	public void refreshButtonClosesItsHintAndSearchesAgain() {
		BaiduNaviActivity navi = guide(1);
		RGViewController.getInstance().showSpaceSearchView();
		navi.findViewById(R.color.vpi__background_holo_dark).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PoiSearchModel places = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
		// The place list is emptied, so only a new search can put a first entry back into it.
		places.getPoiList().clear();
		assertTrue(navi.findViewById(R.color.emchat_btn_green_pressed).isShown());
		navi.findViewById(R.color.emchat_btn_green_noraml).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The refresh tap must hide the hint view and refill the list from a fresh search.
		assertFalse(navi.findViewById(R.color.emchat_btn_green_pressed).isShown());
		assertEquals("东长安街加油站", places.getPoiList().get(0).mName);
	}

	@Test
	public void roadConditionButtonTurnsTrafficOnAndOff() {
		BaiduNaviActivity navi = guide(1);
		navi.findViewById(R.color.emchat_btn_gray_pressed_status).performClick();
		assertEquals("已打开实时路况", ShadowToast.getTextOfLatestToast());
		navi.findViewById(R.color.emchat_btn_gray_pressed_status).performClick();
		assertEquals("已关闭实时路况", ShadowToast.getTextOfLatestToast());
	}

	/** A tap on the guidance map, left of its centre. */
	static void tapMap(BaiduNaviActivity navi) {
		// Touching down and lifting 50 ms later at a quarter of the width and half the height
		// gives a tap left of the centre.
		long now = SystemClock.uptimeMillis();
		View map = navi.getWindow().getDecorView();
		float x = map.getWidth() / 4f, y = map.getHeight() / 2f;
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapOnTheMapShowsTheHiddenPanelsAgain() {
		BaiduNaviActivity navi = guide(1);
		View quit = navi.findViewById(R.color.emchat_common_pressed);
		// Eleven seconds is past the auto-hide delay, so the quit button is hidden before the tap
		// brings it back.
		idle(11);
		assertFalse(quit.isShown());
		tapMap(navi);
		assertTrue(quit.isShown());
		idle(11);
		assertFalse(quit.isShown());
	}

	@Test
	public void pickPointShowsItsTitlesAndReplansToTheEndAndVia() {
		BaiduNaviActivity navi = guide(1);
		RGViewController.getInstance().showPickPointView();
		// The pick type chosen before each tap decides which title the pick-point panel shows.
		RGCacheStatus.sPickPointType = 0;
		tapMap(navi);
		assertTrue(AppStart.screen(navi).contains("地图上的点"));
		RGCacheStatus.sPickPointType = 2;
		tapMap(navi);
		assertTrue(AppStart.screen(navi).contains("设为终点"));
		navi.findViewById(R.color.umeng_socialize_text_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("终点", route().get(1).getName());
		// The tap lies left of the centre, so the picked end's longitude falls below the start's
		// 116397500.
		assertTrue(route().get(1).getLongitudeE6() < 116397500);
		RGCacheStatus.sPickPointType = 1;
		tapMap(navi);
		assertTrue(AppStart.screen(navi).contains("设为途经点"));
		navi.findViewById(R.color.umeng_socialize_text_time).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Picking a via point inserts it at index 1, which gives start, via point, end.
		assertEquals(3, route().size());
		assertEquals("途经点", route().get(1).getName());
	}

	@Test
	public void spaceSearchFindsPlacesNearTheRouteAndReplansViaOne() {
		BaiduNaviActivity navi = guide(1);
		RGViewController.getInstance().showSpaceSearchView();
		navi.findViewById(R.color.default_circle_indicator_fill_color).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting result 0 fills the detail panel with that place's name.
		RGViewController.getInstance().handleSpaceSearchBkgLayerClick(0);
		assertEquals("前门停车场", ((TextView) navi.findViewById(R.color.actionbarex_background_start)).getText().toString());
		navi.findViewById(R.color.default_title_indicator_text_color).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the place replans through it, so it sits at index 1 and the original end
		// moves to index 2.
		assertEquals("前门停车场", route().get(1).getName());
		assertEquals("天安门", route().get(2).getName());
		assertTrue(navi.findViewById(R.color.umeng_socialize_edit_bg).isShown());
		navi.findViewById(R.color.umeng_socialize_edit_bg).performClick();
		// A tap on this view takes it out of the hierarchy, so the lookup then returns null.
		assertEquals(null, navi.findViewById(R.color.umeng_socialize_edit_bg));
	}

	@Test
	public void nightAndDayStyleRecolourThePanels() {
		BaiduNaviActivity navi = guide(1);
		View locate = navi.findViewById(R.color.emchat_gray_pressed);
		// false and then true switch the panels between two styles; each time the locate button's
		// background matches the colour of a different drawable.
		RGViewController.getInstance().onUpdateStyle(false);
		assertEquals(((ColorDrawable) navi.getDrawable(R.drawable.activity_bg_old)).getColor(), color(locate, true));
		RGViewController.getInstance().onUpdateStyle(true);
		assertEquals(((ColorDrawable) navi.getDrawable(R.drawable.add)).getColor(), color(locate, true));
	}

	@Test
	public void arrivalDialogCountsDownAndEndsGuidance() {
		BaiduNaviActivity navi = guide(1);
		RGViewController.getInstance().showExitDialogWhenArrival();
		// The dialog counts down one second per step: 5 at the start, 3 after 2 s, and guidance
		// finishes once 3 more seconds have passed.
		assertEquals("已到达目的地，5秒后退出导航", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		idle(2);
		assertEquals("已到达目的地，3秒后退出导航", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		idle(3);
		assertTrue(navi.isFinishing());
	}
}
