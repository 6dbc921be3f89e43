package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.emchat.activity.EMChat_NewFriendsMsgActivity;
import cn.dorlerio.icarbox.emchat.domain.User;

import com.easemob.EMCallBack;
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

import icarboxserver.IcarboxServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The chat home: what another account does reaches its lists and badges. */
@RunWith(RobolectricTestRunner.class)
public class EMChatMainActivityTest {
	static final String ME = "13800000001";
	static final String FRIEND = "13800000002";

	private IcarboxServer server;

	@Before
	public void logIn() throws Exception {
		// Profile lookups go to the replacement app server, which knows none of these accounts.
		server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		System.setProperty("icarbox.server", server.baseUrl());
		ChatServerStore.getInstance().reset();
		final CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(ME, "pw", new EMCallBack() {
			public void onSuccess() { done.countDown(); }
			public void onError(int code, String message) { }
			public void onProgress(int progress, String status) { }
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		theApp.setChatUsername(ME);
		Map<String, User> contacts = new HashMap<String, User>();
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

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aMessageFromAnotherAccountShowsInTheConversationListWithItsBadge() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		idle();
		ListView list = (ListView) activity.conversationFragment.getView().findViewById(R.id.list);
		assertEquals(0, list.getAdapter().getCount());

		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setTo(ME);
		message.addBody(new TextMessageBody("晚上一起吃饭"));
		ChatServerStore.getInstance().sendMessage(FRIEND, message);
		idle();

		TextView badge = (TextView) activity.findViewById(R.id.unread_msg_number);
		assertEquals(View.VISIBLE, badge.getVisibility());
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
		EMContactManager.getInstance().addContact(stranger, "我是" + ME);
		ChatServerStore.getInstance().acceptInvitation(stranger, ME);
		// The profile lookup runs on its own thread, which then refreshes the list on the UI thread.
		ListView list = (ListView) activity.addressListFragment.getView().findViewById(R.id.list);
		boolean shown = false;
		for (int t = 0; t < 50 && !shown; t++) {
			Thread.sleep(100);
			idle();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				User user = (User) list.getAdapter().getItem(i);
				shown |= user != null && stranger.equals(user.getUsername());
			}
		}
		assertTrue(shown);
	}

	@Test
	public void aFriendRequestRaisesTheBadgeAndIsAcceptedOnTheNewFriendsScreen() throws Exception {
		EMChatMainActivity activity = Robolectric.buildActivity(EMChatMainActivity.class).setup().get();
		String stranger = "13800000004";
		ChatServerStore.getInstance().addContact(stranger, ME, "我是小李");
		// The profile lookup runs on its own thread, which then posts the badge to the UI thread.
		TextView badge = (TextView) activity.findViewById(R.id.unread_address_number);
		for (int i = 0; i < 50 && badge.getText().length() == 0; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("1", badge.getText().toString());

		EMChat_NewFriendsMsgActivity requests = Robolectric.buildActivity(EMChat_NewFriendsMsgActivity.class).setup().get();
		ListView list = (ListView) requests.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("我是小李", ((TextView) row.findViewById(R.id.message)).getText().toString());
		row.findViewById(R.id.user_state).performClick();
		Button answer = (Button) row.findViewById(R.id.user_state_not);
		for (int i = 0; i < 50 && !"已同意".contentEquals(answer.getText()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("已同意", answer.getText().toString());
		assertTrue(EMChatManager.getInstance().getContactUserNames().contains(stranger));
	}
}
