/*
 * Drives the three-screen flow used for both sign-up and password reset; the flag extra picks
 * which, with 1 for registering and 2 for reset as the tests use it. codeScreens enters the phone
 * on screen one, waits for screen two, types back the code that screen one passed in its
 * duanxinResult extra, and returns screen three. setPassword fills both password fields and waits
 * for registerSuccess or a new toast. The other tests stop the server before a resend, or slow the
 * network and watch rule.passed and countdownThread to show that requests leave the UI thread.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.dorlerio.icarbox.base.Md5Util;
import cn.dorlerio.icarbox.net.UserApi;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration and password reset through the three screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Screens one and two for the flag; returns screen three. */
	private RegisterNewActivityThree codeScreens(String phone, String flag) throws Exception {
		RegisterNewActivityOne one = Robolectric.buildActivity(RegisterNewActivityOne.class,
				new Intent().putExtra("flag", flag)).setup().get();
		type(one, R.id.laterphone, phone);
		one.findViewById(R.id.registeronenext).performClick();
		// Screen one starts screen two only after the code request answers, so wait for the
		// intent.
		Intent toTwo = ServerRule.await(() -> shadowOf(one).getNextStartedActivity());
		RegisterNewActivityTwo two = Robolectric.buildActivity(RegisterNewActivityTwo.class, toTwo).setup().get();
		// The code is typed back from the duanxinResult extra that screen one put on the intent.
		type(two, R.id.et_duanxin, toTwo.getStringExtra("duanxinResult"));
		two.findViewById(R.id.registertwonext).performClick();
		// Read without waiting: screen two is expected to start screen three from within the
		// click.
		Intent toThree = shadowOf(two).getNextStartedActivity();
		return Robolectric.buildActivity(RegisterNewActivityThree.class, toThree).setup().get();
	}

	private static void setPassword(RegisterNewActivityThree three, String first, String second) throws Exception {
		// The toast count is taken first so only a toast from this submit ends the wait.
		int toasts = ShadowToast.shownToastCount();
		type(three, R.id.et_pw1, first);
		type(three, R.id.et_pw2, second);
		three.findViewById(R.id.issure).performClick();
		// Stops on either outcome: success sets registerSuccess, while a mismatch or a server
		// answer shows a toast.
		ServerRule.await(() -> three.registerSuccess || ShadowToast.shownToastCount() > toasts ? true : null);
	}

	@Test
	public void registerThenResetPassword() throws Exception {
		RegisterNewActivityThree three = codeScreens("13900139000", "1");
		// Different passwords must be refused with the mismatch toast before anything is
		// registered.
		setPassword(three, "secret1", "secret2");
		assertEquals("2次密码输入不一致", ShadowToast.getTextOfLatestToast());
		setPassword(three, "secret1", "secret1");
		assertTrue(three.registerSuccess);
		UserApi api = new UserApi(three);
		// The password is hashed with Md5Util as in the app, and a good login returns text that
		// starts with the success phrase.
		assertTrue(api.loginByPhone("13900139000", Md5Util.md5("secret1")).startsWith("登陆成功"));

		// The same phone with flag 2 goes through the reset path; success shows a toast and closes
		// screen three.
		three = codeScreens("13900139000", "2");
		setPassword(three, "newpass", "newpass");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(three.isFinishing());
		assertTrue(api.loginByPhone("13900139000", Md5Util.md5("newpass")).startsWith("登陆成功"));
	}

	@Test
	public void aFailedResendKeepsTheCodeAlreadySent() throws Exception {
		RegisterNewActivityOne one = Robolectric.buildActivity(RegisterNewActivityOne.class,
				new Intent().putExtra("flag", "1")).setup().get();
		type(one, R.id.laterphone, "13700137000");
		one.findViewById(R.id.registeronenext).performClick();
		Intent toTwo = ServerRule.await(() -> shadowOf(one).getNextStartedActivity());
		RegisterNewActivityTwo two = Robolectric.buildActivity(RegisterNewActivityTwo.class, toTwo).setup().get();
		// The server is stopped after the first code has arrived, so the resend must fail.
		rule.server.stop();
		int toasts = ShadowToast.shownToastCount();
		two.findViewById(R.id.Dx_again).performClick();
		ServerRule.await(() -> ShadowToast.shownToastCount() > toasts ? true : null);
		assertEquals("验证码发送失败，请检查网络", ShadowToast.getTextOfLatestToast());
		// The code from the first send must still open screen three after the failed resend.
		type(two, R.id.et_duanxin, toTwo.getStringExtra("duanxinResult"));
		two.findViewById(R.id.registertwonext).performClick();
		assertEquals(RegisterNewActivityThree.class.getName(),
				shadowOf(two).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void onASlowNetworkTheCodeIsAskedForOffTheUiThread() throws Exception {
		RegisterNewActivityOne one = Robolectric.buildActivity(RegisterNewActivityOne.class,
				new Intent().putExtra("flag", "1")).setup().get();
		type(one, R.id.laterphone, "13500135000");
		rule.slowNetwork(1000);
		one.findViewById(R.id.registeronenext).performClick();
		// Read right after the click, before any waiting, while the slowed code request is still
		// held.
		assertEquals(0, rule.passed.get());
		Intent toTwo = ServerRule.await(() -> shadowOf(one).getNextStartedActivity());
		RegisterNewActivityTwo two = Robolectric.buildActivity(RegisterNewActivityTwo.class, toTwo).setup().get();
		// The current countdown thread is saved so that a new one started after the resend can be
		// told apart from it.
		Thread countdown = two.countdownThread;
		two.findViewById(R.id.Dx_again).performClick();
		// Read right after the resend click, before any waiting.
		assertEquals(1, rule.passed.get());
		// Waits until countdownThread is a different thread object, which happens once the resend
		// reply comes back.
		assertEquals(Boolean.TRUE, ServerRule.await(() -> two.countdownThread != countdown ? true : null));
	}

	@Test
	public void onASlowNetworkThePasswordIsSubmittedOffTheUiThread() throws Exception {
		RegisterNewActivityThree three = codeScreens("13400134000", "1");
		rule.slowNetwork(1000);
		type(three, R.id.et_pw1, "secret1");
		type(three, R.id.et_pw2, "secret1");
		three.findViewById(R.id.issure).performClick();
		// Read right after the submit click, before any waiting.
		assertEquals(0, rule.passed.get());
		assertEquals(Boolean.TRUE, ServerRule.await(() -> three.registerSuccess ? true : null));
	}
}
