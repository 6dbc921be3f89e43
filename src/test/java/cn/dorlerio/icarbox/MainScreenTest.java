package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app started as the start command starts it: the main menu is up, a button opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void stopServer() throws Exception {
		AppStart.stopServer();
	}

	@Test
	public void launcherShowsMainMenuAndNaviOpensTheMap() throws Exception {
		Activity main = AppStart.launch();
		assertTrue(main instanceof MainActivity);
		String screen = AppStart.screen(main);
		int[] buttons = { R.string.main_navi, R.string.main_chat, R.string.main_speech, R.string.main_btn_set,
				R.string.main_music, R.string.main_travel, R.string.main_preview, R.string.main_user_menu };
		for (int text : buttons) {
			assertTrue(screen, screen.contains("[" + main.getString(text) + "]"));
		}
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the guide, opened over the main screen on the first start
		}

		main.findViewById(R.id.btnNavi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BaiduMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
