/*
 * Exercises the chat home screen against an IcarboxServer and the in-process ChatServerStore.
 * Messages and friend requests sent as another account must reach the conversation and contacts
 * lists and their badges. The add-contact, remark, phone-book invite and notification-settings
 * flows are followed from screen to screen. Before each test, logIn starts a server, points the
 * app at it through a system property, resets the store, logs in as ME and seeds the contact map.
 * stopServer ends the server after each test. Much of the work runs on other threads, so tests
 * poll with short sleeps and drain the main looper between checks.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.emchat.activity.EMChatChatActivityTest;
import cn.dorlerio.icarbox.emchat.activity.EMChat_AddContactActivity;
import cn.dorlerio.icarbox.emchat.activity.EMChat_AddPhoneContactActivity;
import cn.dorlerio.icarbox.emchat.activity.EMChat_NewFriendsMsgActivity;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.net.UserApi;

import com.easemob.chat.ChatServerStore;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import icarboxserver.IcarboxServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The chat home: what another account does reaches its lists and badges. */
@RunWith(RobolectricTestRunner.class)
public class EMChatMainActivityTest {
	/**
	 * These are account names in phone-number form. ME is the logged-in account, and FRIEND is the
	 * one seeded contact with the nick 老王.
	 */
	static final String ME = "13800000001";
	static final String FRIEND = "13800000002";

	/**
	 * A new server is made in logIn and stopped in stopServer for each test. One test also stops
	 * it partway to cause a network failure.
	 */
	private IcarboxServer server;

	@Before
	public void logIn() throws Exception {
		// Profile lookups go to the replacement app server, which knows none of these accounts.
		server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		// The app's requests are pointed at this server's base URL through the icarbox.server
		// property.
		System.setProperty("icarbox.server", server.baseUrl());
		// Resets the shared chat store so that messages and requests from an earlier test do not
		// carry over.
		ChatServerStore.getInstance().reset();
		EMChatChatActivityTest.logIn(ME);
		theApp.setChatUsername(ME);
		Map<String, User> contacts = new HashMap<String, User>();
		// Besides FRIEND, the map holds two fixed row keys, which use their key as nick. Every
		// remark starts empty, and the remark test relies on that to tell when saving has
		// finished.
		for (String name : new String[] { "item_new_friends", "item_groups", FRIEND }) {
			User user = new User();
			user.setUsername(name);
			user.setNick(name.equals(FRIEND) ? "老王" : name);
			user.setRemark("");
			contacts.put(name, user);
		}
		theApp.setContactMap(contacts);
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	/**
	 * Runs the tasks waiting on the main looper, such as list refreshes posted from background
	 * threads.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aMessageFromAnotherAccountShowsInTheConversationListWithItsBadge() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		idle();
		ListView list = (ListView) activity.conversationFragment.getView().findViewById(R.id.list);
		// After the store reset, the conversation list starts empty.
		assertEquals(0, list.getAdapter().getCount());

		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setTo(ME);
		message.addBody(new TextMessageBody("晚上一起吃饭"));
		// Sending through the store as FRIEND delivers the message to ME as an incoming one.
		ChatServerStore.getInstance().sendMessage(FRIEND, message);
		idle();

		TextView badge = (TextView) activity.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// One unread message gives badge text 1 and one conversation row, titled with the
		// contact's nick rather than the account name.
		assertEquals("1", badge.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("老王", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("晚上一起吃饭", ((TextView) row.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void anAcceptedFriendRequestShowsTheFriendInTheContacts() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		activity.onTabClicked(activity.findViewById(R.id.btn_address_list));
		idle();
		String stranger = "13800000003";
		// ME asks, then the store has the stranger accept. The stranger is not in the seeded map,
		// so the contacts list fills in only after a profile lookup.
		EMContactManager.getInstance().addContact(stranger, "我是" + ME);
		ChatServerStore.getInstance().acceptInvitation(stranger, ME);
		assertTrue(inContacts(activity, stranger));
	}

	/** Whether the contacts tab lists the name; the profile lookup runs on its own thread, which then refreshes the list on the UI thread. */
	private static boolean inContacts(EMChatMainActivity activity, String name) throws InterruptedException {
		ListView list = (ListView) activity.addressListFragment.getView().findViewById(R.id.list);
		// Polls 50 times at 100 ms, about five seconds, idling the looper and scanning every row
		// by username. Null rows are skipped.
		for (int t = 0; t < 50; t++) {
			Thread.sleep(100);
			idle();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				User user = (User) list.getAdapter().getItem(i);
				if (user != null && name.equals(user.getUsername()))
					return true;
			}
		}
		return false;
	}

	/** The screen that the last one opened. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Builds the screen from the intent the source last started, so its extras carry over.
		// getNextStartedActivity also removes that intent from the shadow's queue.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aFriendRequestRaisesTheBadgeAndOnceAcceptedTheFriendJoinsTheContacts() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		String stranger = "13800000004";
		// The stranger sends ME a request with a greeting, and the request row later shows that
		// greeting.
		ChatServerStore.getInstance().addContact(stranger, ME, "我是小李");
		// The profile lookup runs on its own thread, which then posts the badge to the UI thread.
		TextView badge = (TextView) activity.findViewById(R.id.unread_address_number);
		// An empty badge text means the request has not arrived yet.
		for (int i = 0; i < 50 && badge.getText().length() == 0; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("1", badge.getText().toString());

		// 新的朋友 is a row of the contacts tab.
		activity.onTabClicked(activity.findViewById(R.id.btn_address_list));
		EMChat_NewFriendsMsgActivity requests = Robolectric.buildActivity(EMChat_NewFriendsMsgActivity.class).setup().get();
		ListView list = (ListView) requests.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("我是小李", ((TextView) row.findViewById(R.id.message)).getText().toString());
		// Accepting is finished on another thread, so the test polls the answer button's text
		// until it reads 已同意.
		row.findViewById(R.id.user_state).performClick();
		Button answer = (Button) row.findViewById(R.id.user_state_not);
		for (int i = 0; i < 50 && !"已同意".contentEquals(answer.getText()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("已同意", answer.getText().toString());
		// The acceptance must show up both in the chat manager's contact names and in the contacts
		// tab.
		assertTrue(EMChatManager.getInstance().getContactUserNames().contains(stranger));
		assertTrue(inContacts(activity, stranger));
	}

	@Test
	public void theNewestFriendRequestIsListedFirst() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		TextView badge = (TextView) activity.findViewById(R.id.unread_address_number);
		// Requests are sent one after another. After each, the test waits for the badge to show
		// the running count, 1 and then 2, so that they arrive in order.
		String[][] requests = { { "13800000006", "我是小李" }, { "13800000007", "我是小张" } };
		for (int n = 0; n < requests.length; n++) {
			ChatServerStore.getInstance().addContact(requests[n][0], ME, requests[n][1]);
			for (int i = 0; i < 50 && !String.valueOf(n + 1).contentEquals(badge.getText()); i++) {
				Thread.sleep(100);
				idle();
			}
		}

		EMChat_NewFriendsMsgActivity list = Robolectric.buildActivity(EMChat_NewFriendsMsgActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		View row = rows.getAdapter().getView(0, null, rows);
		// The newest request, from 13800000007, sits at row 0.
		assertEquals("我是小张", ((TextView) row.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void anUnknownNameOnAddContactSaysTheUserDoesNotExistAndNoServerSaysTheNetworkFailed() throws Exception {
		EMChatMainActivity main = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		main.onTabClicked(main.findViewById(R.id.btn_address_list));
		main.addressListFragment.getView().findViewById(R.id.iv_new_contact).performClick();
		EMChat_AddContactActivity add = next(main, EMChat_AddContactActivity.class);
		((EditText) add.findViewById(R.id.edit_note)).setText("没这个人");
		add.findViewById(R.id.search).performClick();
		Intent alert = null;
		// A missing user is reported by starting an alert screen whose msg extra holds the text.
		// The loop polls for that intent.
		for (int i = 0; i < 50 && alert == null; i++) {
			Thread.sleep(100);
			idle();
			alert = shadowOf(add).getNextStartedActivity();
		}
		assertEquals("用户不存在", alert.getStringExtra("msg"));

		// With the server stopped, the same search cannot connect, and a toast reports the network
		// failure instead.
		server.stop();
		add.findViewById(R.id.search).performClick();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("网络异常，稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRemarkWithAHashIsSavedOnTheServer() throws Exception {
		// FRIEND is registered on the server so that a remark can be saved for it and read back.
		ServerRule.register(FRIEND);
		EMChatMainActivity main = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		main.onTabClicked(main.findViewById(R.id.btn_address_list));
		User friend = theApp.getContactMap().get(FRIEND);
		// editRemark shows a dialog, and the latest dialog is taken to be that one.
		main.addressListFragment.editRemark(friend);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit)).setText("老王 #2");
		dialog.findViewById(R.id.btn_ok).performClick();
		// Polls until the remark leaves its seeded empty value or any toast appears, so a failure
		// ends the wait early.
		for (int i = 0; i < 50 && "".equals(friend.getRemark()) && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("老王 #2", friend.getRemark());
		// Reads the remark back from the server through UserApi as the logged-in user sees it. The
		// # must come through unchanged.
		assertEquals("老王 #2", new UserApi(main).searchChatUsers(FRIEND, theApp.getUsername()).get(0).getRemark());
	}

	/** The phone book: 张三 has an account on the app server, 李四 has none. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Every query returns the same two rows in the columns display_name and data1, whatever
		 * the URI, projection or selection. Insert, update and delete change nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "display_name", "data1" });
			c.addRow(new Object[] { "张三", "13900000001" });
			c.addRow(new Object[] { "李四", "13900000002" });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Chat home, contacts tab, add, from the phone book: the list once the app server has told which numbers have accounts. */
	private EMChat_AddPhoneContactActivity openPhoneBook() throws Exception {
		// Registers PhoneBook under the contacts authority, so the screen's phone-book query reads
		// these two rows.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		EMChatMainActivity main = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		// Only 张三's number is registered, so of the two contacts only 李四 needs an SMS invite.
		ServerRule.register("13900000001");
		main.onTabClicked(main.findViewById(R.id.btn_address_list));
		main.addressListFragment.getView().findViewById(R.id.iv_new_contact).performClick();
		EMChat_AddContactActivity add = next(main, EMChat_AddContactActivity.class);
		add.findViewById(R.id.add_more).performClick();
		EMChat_AddPhoneContactActivity phoneBook = next(add, EMChat_AddPhoneContactActivity.class);
		ListView list = (ListView) phoneBook.findViewById(R.id.add_phone_contacts_list);
		// Waits up to five seconds for both rows, because the list is filled after the server has
		// been asked which numbers have accounts.
		for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
			Thread.sleep(100);
			idle();
		}
		return phoneBook;
	}

	@Test
	public void aPhoneContactWithoutAccountIsInvitedBySmsWithWordsThatFitItsNumber() throws Exception {
		EMChat_AddPhoneContactActivity phoneBook = openPhoneBook();
		((ListView) phoneBook.findViewById(R.id.add_phone_contacts_list)).performItemClick(null, 1, 1);
		Intent sms = shadowOf(phoneBook).getNextStartedActivity();
		assertEquals("smsto:13900000002", sms.getDataString());
		// The body ends with the contact's own number.
		assertEquals("我在用车信，一起来聊天吧！用你的号码注册即可加我好友：13900000002", sms.getStringExtra("sms_body"));
	}

	@Test
	public void aPhoneBookSearchResultIsInvitedBySmsAndClearingShowsTheWholeList() throws Exception {
		EMChat_AddPhoneContactActivity phoneBook = openPhoneBook();
		ListView list = (ListView) phoneBook.findViewById(R.id.add_phone_contacts_list);
		((EditText) phoneBook.findViewById(R.id.search_edit)).setText("李四");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("smsto:13900000002", shadowOf(phoneBook).getNextStartedActivity().getDataString());

		// Clearing the search brings back both rows, with 张三 at position 0.
		phoneBook.findViewById(R.id.search_clear).performClick();
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0); // 张三 has an account: a friend request, no SMS
		assertNull(shadowOf(phoneBook).getNextStartedActivity());
	}

	@Test
	public void notificationsSwitchedOffOnTheSettingsScreenPostNoNoticeForTheNextMessage() throws Exception {
		EMChatMainActivity main = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.layActions)).getChildAt(0).performClick();
		idle();
		EMChatSetActivity settings = next(main, EMChatSetActivity.class);
		NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// In the first pass the click turns notices off and the message posts none. In the second
		// pass the click turns them back on and one notice is posted.
		for (boolean on : new boolean[] { false, true }) {
			// The first row switches notices; each click redraws the rows.
			((ViewGroup) settings.findViewById(R.id.buttonsContainer)).getChildAt(0).findViewById(R.id.itemContainer).performClick();
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setTo(ME);
			message.addBody(new TextMessageBody(on ? "又开了" : "关了吗"));
			ChatServerStore.getInstance().sendMessage(FRIEND, message);
			idle();
			assertEquals(on ? 1 : 0, shadowOf(notices).getAllNotifications().size());
		}
	}
}
