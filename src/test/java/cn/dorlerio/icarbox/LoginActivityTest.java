/*
 * Drives the login screen end to end. The test first registers a phone account through UserApi. It
 * then types credentials into the screen and clicks login through logIn, which polls the main
 * looper until an activity start or a toast appears, so one helper serves both the refused and the
 * accepted case. After a successful login the test keeps idling until the session account is set,
 * because the chat login finishes after the screen has already switched.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.dorlerio.icarbox.base.Md5Util;
import cn.dorlerio.icarbox.comm.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in against the replacement server: a wrong password is refused; the right one opens MainActivity, logs in to chat and fills the contacts. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Returns the next started Intent, or null if a toast was shown first or nothing started
	 * within about five seconds (100 polls of 50 ms); callers check the toast themselves.
	 */
	private Intent logIn(LoginActivity activity, String phone, String password) throws InterruptedException {
		((EditText) activity.findViewById(R.id.et_username)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pw)).setText(password);
		activity.findViewById(R.id.bt_Logingo).performClick();
		Intent next = null;
		// The loop ends on whichever comes first: a start intent, any toast, or 100 rounds. A
		// toast left over from an earlier call therefore ends it on the first pass.
		for (int i = 0; i < 100 && next == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			// Idling runs work posted to the main thread, such as a reply handed back by a
			// background login, before the started-activity queue is read.
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void loginOpensMainScreenAndWrongPasswordIsRefused() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		UserApi api = new UserApi(activity);
		User user = new User();
		user.setUserPhoneNum("13800138000");
		user.setPassword(Md5Util.md5("secret1"));
		user.setFlag("1");
		user.setAppType("21");
		user.setIs_Validated("09");
		api.sendCheckCode("13800138000", "1");
		// registerUser reports success as the string "true", not as a boolean. The stored password
		// is the MD5 of "secret1", while the screen is given the plain text below.
		assertEquals("true", api.registerUser(user));

		// A wrong password must start no activity, so logIn returns null once the error toast is
		// up.
		assertEquals(null, logIn(activity, "13800138000", "wrong11"));
		assertEquals("用户名密码错误", ShadowToast.getTextOfLatestToast());

		// Without this reset, the error toast from the first attempt would stop logIn's loop at
		// once and make it return null.
		ShadowToast.reset();
		Intent next = logIn(activity, "13800138000", "secret1");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800138000", UserSession.getInstance().getUsername());
		// The start of MainActivity comes before the chat login completes, so wait up to about
		// five seconds for the session account to be filled.
		for (int i = 0; i < 100 && !"13800138000".equals(UserSession.getInstance().getAccount()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The contact map is checked only after the account is set, since the contacts are filled
		// as part of that chat login.
		assertTrue(theApp.getContactMap().containsKey("item_new_friends"));
		assertEquals("13800138000", UserSession.getInstance().getAccount());
	}
}
