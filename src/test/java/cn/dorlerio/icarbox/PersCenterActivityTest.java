/*
 * Exercises the profile screens with accounts registered on the server provided by ServerRule.
 * account puts a phone number into the UserSession singleton and registers it; each test then
 * drives PersCenterActivity or PersCenterUpdate by clicks and waits through ServerRule.await for a
 * toast, a started activity or a server reply. The first test follows sex, nickname and logout
 * through to the server and the session. The slow-network tests turn on rule.slowNetwork, read
 * rule.passed right after a click, and only then wait for the outcome.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile: sex and nickname changed on the screens reach the replacement server and the session; log out opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PersCenterActivityTest {

	/**
	 * JUnit requires a public field; the rule also exposes the server, the slowdown switch and the
	 * passed counter used below.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void sexAndNicknameAreSavedAndLogoutReturnsToLogin() throws Exception {
		// MainActivity is built and its guide drained first, so later started-activity checks see
		// only the profile screens' intents.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the guide, opened over the main screen on the first start
		}
		// The chat username is set to the same phone that account registers.
		theApp.setChatUsername("13600136000");
		UserSession session = account();
		PersCenterActivity center = Robolectric.buildActivity(PersCenterActivity.class).setup().get();

		// The toast count is taken before the click so the wait below ends on a new toast, not on
		// one shown earlier.
		int toasts = ShadowToast.shownToastCount();
		center.findViewById(R.id.setting_voice).performClick();
		Dialog sexDialog = ShadowDialog.getLatestDialog();
		// The second choice in the sex dialog must come out as 女 on the screen, in the session and
		// on the server.
		sexDialog.findViewById(R.id.avatar_two).performClick();
		// await keeps polling while the lambda returns null and hands back the first non-null
		// value.
		ServerRule.await(() -> ShadowToast.shownToastCount() > toasts ? true : null);
		assertEquals("性别设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("女", ((TextView) center.findViewById(R.id.setting_sex)).getText().toString());
		assertEquals("女", session.getSex());

		// The update screen is told which field to edit through the title extra and given the
		// current value in txt.
		PersCenterUpdate update = Robolectric.buildActivity(PersCenterUpdate.class,
				new Intent().putExtra("title", "nick").putExtra("txt", "13600136000")).setup().get();
		((EditText) update.findViewById(R.id.et_txt)).setText("小安");
		int saved = ShadowToast.shownToastCount();
		update.findViewById(R.id.save).performClick();
		ServerRule.await(() -> ShadowToast.shownToastCount() > saved ? true : null);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小安", session.getNickname());
		// After saving, the update screen must start PersCenterActivity again.
		assertEquals(PersCenterActivity.class.getName(),
				shadowOf(update).getNextStartedActivity().getComponent().getClassName());
		// Searching the server by the new nickname finds this account, and its sex shows that the
		// earlier change also reached the server.
		User found = new UserApi(center).findUsers("小安").get(0);
		assertEquals("13600136000", found.getUserPhoneNum());
		assertEquals("女", found.getSex());

		center.findViewById(R.id.go_Login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		// Logout must clear the session username to an empty string.
		assertEquals("", session.getUsername());
	}

	/** Registers 13600136000 on the server and logs it in to the session, as the screens expect; returns the session. */
	private static UserSession account() {
		// UserSession is a singleton, so values set here persist into later tests unless they are
		// overwritten.
		UserSession session = UserSession.getInstance();
		session.setUserName("13600136000");
		session.setPhoneNum("13600136000");
		session.setSex("男");
		ServerRule.register("13600136000");
		return session;
	}

	@Test
	public void onASlowNetworkTheAvatarAndTheSexAreSentOffTheUiThread() throws Exception {
		account();
		// Requests are slowed by 1000 ms so that any request sent on the UI thread would still be
		// held when the next line runs.
		rule.slowNetwork(1000);
		PersCenterActivity center = Robolectric.buildActivity(PersCenterActivity.class).setup().get();
		center.findViewById(R.id.setting_icon).performClick(); // the photo dialog makes the avatar folder

		// The camera result is delivered by calling onActivityResult directly with request code
		// 8466 and a 32x32 bitmap in the data extra.
		center.onActivityResult(8466, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		// Checked before any waiting: nothing may have passed yet, which shows onActivityResult
		// returned without sending the avatar on this thread.
		assertEquals(0, rule.passed.get());
		URL avatar = new URL(rule.server.baseUrl() + "/ral/download?userPhoneNum=13600136000");
		// Waits until the server serves the avatar for this phone with status 200.
		assertEquals(Integer.valueOf(200), ServerRule.await(() -> ((HttpURLConnection) avatar.openConnection()).getResponseCode() == 200 ? 200 : null));

		center.findViewById(R.id.setting_voice).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.avatar_two).performClick();
		// Read right after the sex click, while the sex request is still slowed.
		assertEquals(1, rule.passed.get());
		assertEquals("性别设置成功", ServerRule.await(() -> "性别设置成功".equals(ShadowToast.getTextOfLatestToast()) ? "性别设置成功" : null));
	}

	@Test
	public void onASlowNetworkTheNicknameIsSavedOffTheUiThread() throws Exception {
		UserSession session = account();
		rule.slowNetwork(1000);
		PersCenterUpdate update = Robolectric.buildActivity(PersCenterUpdate.class,
				new Intent().putExtra("title", "nick").putExtra("txt", "13600136000")).setup().get();
		((EditText) update.findViewById(R.id.et_txt)).setText("小安");
		update.findViewById(R.id.save).performClick();
		// Read right after the save click, before any waiting.
		assertEquals(0, rule.passed.get());
		// Waits for the update screen to return to PersCenterActivity once the slowed reply
		// arrives.
		Intent back = ServerRule.await(() -> shadowOf(update).getNextStartedActivity());
		assertEquals(PersCenterActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小安", session.getNickname());
	}
}
