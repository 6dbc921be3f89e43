/*
 * One test checks that what UserSession stores survives a new instance and that logout clears the
 * user name but keeps the first-table flag. restart() clears the static instance field by
 * reflection, so each getInstance call builds a fresh session from what was saved.
 */
package cn.dorlerio.icarbox.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

	private static UserSession restart() throws Exception {
		Field instance = UserSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the target object passed is null.
		instance.set(null, null);
		return UserSession.getInstance(null);
	}

	@Test
	public void sessionSurvivesRestartAndLogoutClearsOnlyTheAccount() throws Exception {
		UserSession session = restart(); // a screen test before may have left the singleton on its own application
		session.setUserName("13800000000");
		session.setSex("女");
		session.setFirstTableFlag("1");
		// false is stored for this number only.
		UserSession.setServiceContactAdded("13800000000", false, null);

		session = restart();
		assertEquals("13800000000", session.getUsername());
		assertEquals("女", session.getSex());
		assertFalse(UserSession.isServiceContactAdded("13800000000", null));
		// A number that was never set reads true.
		assertTrue(UserSession.isServiceContactAdded("13900000000", null));

		session.logout();
		session = restart();
		assertEquals("", session.getUsername());
		// The flag set before logout is still "1" after it.
		assertEquals("1", session.getFirstTableFlag());
	}
}
