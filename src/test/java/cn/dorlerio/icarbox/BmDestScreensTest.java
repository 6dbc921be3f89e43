/*
 * Drives the destination screens through Robolectric and checks what each returns or stores. Typed
 * text comes back as BmDest and a list pick comes back as BmSelDest. A searched one-key
 * destination is saved on theApp and shown on a second screen, and a settings row flips a flag.
 * Offline maps are downloaded, imported and cancelled. Several tests read static state, such as
 * the picker's lists, theApp fields and the search city, so each test sets what it reads first.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The destination screens: keyboard entry, the picker, the one-key destination, settings and offline maps. */
@RunWith(RobolectricTestRunner.class)
public class BmDestScreensTest {

	@Test
	public void typedDestinationIsReturnedAndTooLongOneIsRefused() {
		// The text is 33 characters long, so OK sets no result intent at all.
		BmEnterDestActivity enter = Robolectric.buildActivity(BmEnterDestActivity.class).setup().get();
		EditText edit = (EditText) enter.findViewById(R.id.edtDest);
		edit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三");
		enter.findViewById(R.id.btnOK).performClick();
		assertNull(shadowOf(enter).getResultIntent());

		// Leading and trailing spaces are dropped before the text is returned.
		edit.setText("  天安门 ");
		enter.findViewById(R.id.btnOK).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
		assertEquals("天安门", shadowOf(enter).getResultIntent().getStringExtra("BmDest"));
	}

	@Test
	public void pickedDestinationReturnsItsAddress() {
		// The name and address lists are static and survive between tests, so they are cleared
		// first. They are then filled in step, index for index.
		BmSelDestActivity.getDestNames().clear();
		BmSelDestActivity.getDestAddrs().clear();
		BmSelDestActivity.getDestNames().add("北京站");
		BmSelDestActivity.getDestAddrs().add("东城区毛家湾胡同甲13号");
		BmSelDestActivity.getDestNames().add("北京西站");
		BmSelDestActivity.getDestAddrs().add("丰台区莲花池东路118号");
		BmSelDestActivity pick = Robolectric.buildActivity(BmSelDestActivity.class).setup().get();
		ListView list = (ListView) pick.findViewById(R.id.lvDest);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking position 1 returns the address at index 1, not the name that is shown.
		list.performItemClick(null, 1, 1);
		assertEquals("丰台区莲花池东路118号", shadowOf(pick).getResultIntent().getStringExtra("BmSelDest"));
	}

	@Test
	public void oneKeyDestinationIsSearchedStoredAndShown() throws Exception {
		// The search city is static and is set before the screen is built.
		BmSearchDestActivity.setSearchCity("北京市");
		BmSearchDestActivity search = Robolectric.buildActivity(BmSearchDestActivity.class).setup().get();
		((EditText) search.findViewById(R.id.edtSearch)).setText("颐和园");
		search.findViewById(R.id.btnSearch).performClick();
		// The search completes later. The test waits until the stored end latitude is no longer 0,
		// which it treats as not yet found.
		BaiduMapActivityTest.await(() -> theApp.getAKeyNaviEndLat() != 0);

		assertEquals("颐和园", theApp.getAKeyNaviDest());
		assertEquals(39.999982, theApp.getAKeyNaviEndLat(), 1E-5);
		ListView list = (ListView) search.findViewById(R.id.bmlist);
		assertTrue(list.getAdapter().getCount() > 0);

		// A second screen reads the stored one-key destination from theApp and shows it in
		// parentheses.
		BmSearchDestActivityone one = Robolectric.buildActivity(BmSearchDestActivityone.class).setup().get();
		assertEquals("(颐和园)", ((TextView) one.findViewById(R.id.set_txt2)).getText().toString());
	}

	@Test
	public void settingsToggleSelectingTheDestination() {
		// The flag starts at false, so one click on the row must turn it to true.
		theApp.setBmSelDest(false);
		BmSetActivityNew set = Robolectric.buildActivity(BmSetActivityNew.class).setup().get();
		set.findViewById(R.id.linechevron2).performClick();
		assertTrue(theApp.getBmSelDest());
	}

	@Test
	public void offlineCityDownloadsToTheEnd() {
		BmOfflineActivity offline = Robolectric.buildActivity(BmOfflineActivity.class).setup().get();
		ListView cities = (ListView) offline.findViewById(R.id.allcitylist);
		// Clicks the first city. Idling the main looper for three seconds of clock time lets
		// scheduled progress updates run until the state text ends in 100%.
		cities.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(((TextView) offline.findViewById(R.id.state)).getText().toString().endsWith(": 100%"));
		// The finished download appears as exactly one row in the local map list.
		assertEquals(1, ((ListView) offline.findViewById(R.id.localmaplist)).getAdapter().getCount());
	}

	@Test
	public void theBackArrowOfTheOfflineScreenEndsARunningImport() throws Exception {
		// A city is picked on a first screen before the second screen is opened and asked to
		// import.
		BmOfflineActivity first = Robolectric.buildActivity(BmOfflineActivity.class).setup().get();
		((ListView) first.findViewById(R.id.allcitylist)).performItemClick(null, 1, 1);
		BmOfflineActivity offline = Robolectric.buildActivity(BmOfflineActivity.class).setup().get();
		offline.clickLocalMapListButton(null);
		// Waits up to 100 × 20 ms for the importing flag, so that the back arrow is pressed while
		// the import thread is running.
		for (int i = 0; i < 100 && !offline.importing; i++) {
			Thread.sleep(20);
		}
		offline.findViewById(R.id.imgHome).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// join waits at most three seconds, and the thread has to be dead by then for the test to
		// pass.
		offline.importThread.join(3000);
		assertFalse(offline.importThread.isAlive());
	}

	@Test
	public void offlinePackageInTheSharedFolderIsImportedOnOpening() throws Exception {
		// Storage is marked mounted so that the external storage directory can be written to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File ext = Environment.getExternalStorageDirectory();
		File shared = new File(ext, "BaiduMapSDK/vmp/h");
		shared.mkdirs();
		// A three-byte package lets the copy be checked by its length alone.
		try (FileOutputStream out = new FileOutputStream(new File(shared, "beijing_131.dat"))) {
			out.write(new byte[] { 1, 2, 3 });
		}
		// The app's own map folder is created in advance. Opening the screen should then copy the
		// shared package into it with its 3 bytes.
		new File(ext, "Android/data/cn.dorlerio.icarbox/BaiduMapSDK").mkdirs();

		Robolectric.buildActivity(BmOfflineActivity.class).setup();
		assertEquals(3, new File(ext, "Android/data/cn.dorlerio.icarbox/BaiduMapSDK/vmp/h/beijing_131.dat").length());
	}
}
