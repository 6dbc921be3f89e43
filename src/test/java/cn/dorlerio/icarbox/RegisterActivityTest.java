/*
 * Walks the older sign-up. RegisterActivity takes the phone and both password fields, and its
 * register click must start ConfirmWordActivity carrying the phone as the uname extra. That intent
 * starts the confirm screen, which is given the check code the server recorded for the phone.
 * Confirming must start MainActivity and finish the confirm screen. waitForStart polls for each
 * step because the requests answer after the click returns.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older sign-up: phone and password on host B, then the SMS code on the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Returns the next started intent, or null after 100 rounds of 50 ms with no start.
	 */
	private static Intent waitForStart(Activity activity) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void phoneRegistrationIsConfirmedWithTheSmsCode() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.et_phone_email)).setText("13500135000");
		((EditText) register.findViewById(R.id.et_pwd)).setText("secret1");
		((EditText) register.findViewById(R.id.et_pwdAgain)).setText("secret1");
		register.findViewById(R.id.btn_regist).performClick();
		Intent confirm = waitForStart(register);
		assertEquals("13500135000", confirm.getStringExtra("uname"));

		// The confirm screen is built from the very intent RegisterActivity started, so the uname
		// extra carries over.
		ConfirmWordActivity word = Robolectric.buildActivity(ConfirmWordActivity.class, confirm).setup().get();
		((EditText) word.findViewById(R.id.email)).setText(rule.server.checkCodeOf("13500135000"));
		word.findViewById(R.id.iv_right).performClick();
		Intent main = waitForStart(word);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Confirming must also finish the confirm screen, not only start MainActivity.
		assertTrue(word.isFinishing());
	}
}
