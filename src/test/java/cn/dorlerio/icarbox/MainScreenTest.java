/*
 * Starts the app through AppStart as the launcher would, then drives the main screen and the
 * screens it opens with Robolectric clicks, checking which activity each click starts. Most tests
 * first drain the started-activity queue, because on first start a guide is queued over the main
 * screen and would otherwise be read in place of the intent a button starts. The @After hook stops
 * the server that AppStart runs, so every test begins from a fresh launch. Later tests cover the
 * version prompt at start, the avatar download after login, and an unread badge updated by a
 * callback from a thread other than the main one.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dorlerio.icarbox.emchat.activity.EMChatChatActivityTest;
import cn.dorlerio.icarbox.helper.UserSession;

import com.easemob.chat.ChatServerStore;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app started as the start command starts it: the main menu is up, a button opens its screen, Bluetooth opens from the
 * menu and from More, a newer version is offered at start, and the avatar is shown after login. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void stopServer() throws Exception {
		// Runs after every test, including failed ones, so a server left running cannot leak into
		// the next test.
		AppStart.stopServer();
	}

	@Test
	public void launcherShowsMainMenuAndNaviOpensTheMap() throws Exception {
		Activity main = AppStart.launch();
		assertTrue(main instanceof MainActivity);
		// Each button label must appear wrapped in brackets, so a label that is only part of a
		// longer text does not count; the whole screen text is the assertion message, so a failure
		// prints what was shown.
		String screen = AppStart.screen(main);
		int[] buttons = { R.string.main_navi, R.string.main_chat, R.string.main_speech, R.string.main_btn_set,
				R.string.main_music, R.string.main_travel, R.string.main_preview, R.string.main_user_menu };
		for (int text : buttons) {
			assertTrue(screen, screen.contains("[" + main.getString(text) + "]"));
		}
		// getNextStartedActivity removes the intent it returns, so this empty loop throws away
		// queued starts until none are left.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the guide, opened over the main screen on the first start
		}

		main.findViewById(R.id.btnNavi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the intent started by the navigation button can be in the queue now, because the
		// guide was drained above.
		assertEquals(BaiduMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bluetoothOpensFromTheMenuAndFromMore() throws Exception {
		Activity main = AppStart.launch();
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the guide
		}
		main.findViewById(R.id.btnBt).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// AppStart.next gives the activity that was started next, so instanceof checks the real
		// screen class.
		assertTrue(AppStart.next(main) instanceof BtSetActivity);

		// The user menu is opened and its radio button is checked; after idling, the activity
		// started from main is the More screen.
		main.findViewById(R.id.btnUserMenu).performClick();
		((RadioButton) main.findViewById(R.id.picooc_anniu)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		Activity more = AppStart.next(main);
		((ViewGroup) more.findViewById(R.id.tabView1).findViewById(R.id.buttonsContainer)).getChildAt(3).performClick();
		assertTrue(AppStart.next(more) instanceof BtSetActivity);
	}

	@Test
	public void startOffersANewerVersionOnlyWithVersionRemindOn() throws Exception {
		// commit writes synchronously, so the flag is stored before launch reads the preferences.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("VersionRemind", false).commit();
		AppStart.launch();
		// With the reminder off, no dialog may appear; the fixed 200 ms wait gives a background
		// version check time to post one before the null check.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("VersionRemind", true).commit();
		AppStart.launch();
		// With the reminder on, poll up to about five seconds for the dialog to be posted.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString();
		// The dialog's txt_content must contain the expected version label; the text itself is the
		// failure message.
		assertTrue(text, text.contains("小安车宝1.1"));
	}

	@Test
	public void loginDownloadsTheAvatarForTheDrawerAndProfile() throws Exception {
		MainActivity.initialized = false; // a new process: the guide opens the login screen
		// Each next moves one started activity on: launch gives main, then the guide, then the
		// login screen.
		Activity login = AppStart.next(AppStart.next(AppStart.launch()));
		ServerRule.register("13700137000");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A 40x30 JPEG is built in memory; its width of 40 is what later proves the shown avatar
		// came from this upload.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		HttpURLConnection upload = (HttpURLConnection) new URL(AppStart.server.baseUrl() + "/ral/upload/execute_upload?userPhoneNum=13700137000").openConnection();
		upload.setDoOutput(true);
		OutputStream out = upload.getOutputStream();
		// The multipart body is written by hand with boundary b and a single form field named
		// image that holds the JPEG bytes.
		out.write("--b\r\nContent-Disposition: form-data; name=\"image\"\r\n\r\n".getBytes());
		out.write(jpeg.toByteArray());
		out.write("\r\n\r\n--b--".getBytes());
		// Reading the response is what completes the request, so the upload is on the server
		// before login starts.
		upload.getInputStream().close();

		((EditText) login.findViewById(R.id.et_username)).setText("13700137000");
		((EditText) login.findViewById(R.id.et_pw)).setText("secret1");
		login.findViewById(R.id.bt_Logingo).performClick();
		// Waits until the session account matches the phone, up to about five seconds.
		for (int i = 0; i < 100 && !"13700137000".equals(UserSession.getInstance().getAccount()); i++) {
			Thread.sleep(50); // the login and the chat login it starts
			shadowOf(Looper.getMainLooper()).idle();
		}
		Activity main = AppStart.next(login);
		for (int i = 0; i < 100 && main.findViewById(R.id.head_image) == null; i++) {
			Thread.sleep(50); // the drawer opens once the avatar is downloaded
			shadowOf(Looper.getMainLooper()).idle();
		}
		ImageView head = (ImageView) main.findViewById(R.id.head_image);
		// A width of 40 shows the drawer image is the uploaded JPEG and not a default picture.
		assertEquals(40, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

		((RadioButton) main.findViewById(R.id.picooc_today)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView profileHead = (ImageView) AppStart.next(main).findViewById(R.id.head_image);
		assertEquals(40, ((BitmapDrawable) profileHead.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aContactDeletedOnTheChatSdkThreadRefreshesTheUnreadBadge() throws Exception {
		// The shared chat store is reset so contacts and messages from earlier tests do not reach
		// this one.
		ChatServerStore.getInstance().reset();
		// The chat login comes before launch, so the main screen starts with this account already
		// signed in.
		EMChatChatActivityTest.logIn("13800000001");
		Activity main = AppStart.launch();
		ChatServerStore.getInstance().addContact("13800000002", "13800000001", "我是老王");
		// The friend adds this account and the invitation is accepted, so the message below
		// arrives from a contact.
		ChatServerStore.getInstance().acceptInvitation("13800000001", "13800000002");
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setTo("13800000001");
		message.addBody(new TextMessageBody("在吗"));
		ChatServerStore.getInstance().sendMessage("13800000002", message);
		// Idling delivers the message to the main screen, whose unread badge must then be visible.
		shadowOf(Looper.getMainLooper()).idle();
		TextView badge = (TextView) main.findViewById(R.id.txtUnread);
		assertEquals(View.VISIBLE, badge.getVisibility());

		// The message is read, then the friend deletes this account; a real chat SDK calls back on its own thread.
		EMChatManager.getInstance().getConversation("13800000002").resetUnreadMsgCount();
		// The delete runs on a separate thread that is joined before idling, so its callback has
		// fired by then and the idle runs whatever it posted to the main thread.
		Thread sdk = new Thread(() -> {
			try {
				ChatServerStore.getInstance().deleteContact("13800000002", "13800000001");
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions; a failure here ends only this thread,
				// and the badge assertion below then fails.
				throw new RuntimeException(e);
			}
		});
		sdk.start();
		sdk.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, badge.getVisibility());
	}
}
