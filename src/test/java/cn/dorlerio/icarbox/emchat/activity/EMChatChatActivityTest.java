/*
 * Tests the chat screen and map picker against ChatServerStore, an in-process chat server. Before
 * each test the store is reset, the SDK is initialised and 13800000001 is logged in. The tests
 * send or inject messages, then lay the list out so rows are built. To check the other side, they
 * log in as 13800000002 and read its conversation, so those checks come after the screen's own.
 */
package cn.dorlerio.icarbox.emchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.ChatServerStore;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.dorlerio.icarbox.R;

/** The chat screen: a text goes out through the chat server; one that arrives shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class EMChatChatActivityTest {

	@Before
	public void logIn() throws Exception {
		// The reset clears messages and groups from earlier tests before the SDK starts.
		ChatServerStore.getInstance().reset();
		EMChat.getInstance().init(RuntimeEnvironment.getApplication());
		logIn("13800000001");
	}

	/** Logs the user in to the chat stand-in and waits for the SDK's success callback. */
	public static void logIn(String user) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// Errors are ignored, so a failed login shows up only as the 5 s await returning false.
		EMChatManager.getInstance().login(user, "pwd", new EMCallBack() {
			public void onSuccess() {
				done.countDown();
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** What the other account holds, as it sees it once logged in. */
	private static EMConversation conversationOf(String user, String with) throws Exception {
		// Logging in switches the current account, so anything about 13800000001 must be checked
		// before this call.
		logIn(user);
		return EMChatManager.getInstance().getConversation(with);
	}

	private EMChat_ChatActivity open(Intent intent) {
		EMChat_ChatActivity activity = Robolectric
				.buildActivity(EMChat_ChatActivity.class, intent).setup().get();
		// Idling runs the work the activity posted during setup before the test acts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Lays the list out so its rows (and the sends they start) are made. */
	private static void layOut(ListView list) {
		// The list is measured exactly at 480 by 800 and laid out; rows, and the sends bound to
		// them, exist only after layout.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	@Test
	public void sentTextReachesTheOtherAccount() throws Exception {
		EMChat_ChatActivity activity = open(new Intent().putExtra("userId", "13800000002"));
		((TextView) activity.findViewById(R.id.et_sendmessage)).setText("你好");
		activity.findViewById(R.id.btn_send).performClick();
		layOut(activity.listView);

		assertEquals(EMMessage.Status.SUCCESS, activity.messageAdapter.getMessage(0).status);
		// The input box is emptied once the text is sent.
		assertEquals("", activity.editText.getText().toString());
		EMConversation theirs = conversationOf("13800000002", "13800000001");
		assertEquals(1, theirs.getMsgCount());
		assertEquals("你好", ((TextMessageBody) theirs.getLastMessage().getBody()).getMessage());
	}

	@Test
	public void incomingTextShowsInTheList() throws Exception {
		EMChat_ChatActivity activity = open(new Intent().putExtra("userId", "13800000002"));
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody("到哪了？"));
		message.setTo("13800000001");
		// Handing the message to the store as sent by 13800000002 makes it arrive for the
		// logged-in 13800000001; idling delivers it to the screen.
		ChatServerStore.getInstance().sendMessage("13800000002", message);
		shadowOf(Looper.getMainLooper()).idle();
		layOut(activity.listView);

		assertEquals(1, activity.listView.getCount());
		TextView text = (TextView) activity.listView.getChildAt(0).findViewById(R.id.tv_chatcontent);
		assertEquals("到哪了？", text.getText().toString());
	}

	@Test
	public void playingAVoiceMessageSendsTheReadAck() throws Exception {
		File voice = File.createTempFile("voice", ".amr");
		// The temp file is registered with a 1000 ms duration and no preparation delay, so the
		// shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		EMChat_ChatActivity activity = open(new Intent().putExtra("userId", "13800000002"));
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(voice, 1));
		message.setTo("13800000001");
		ChatServerStore.getInstance().sendMessage("13800000002", message);
		shadowOf(Looper.getMainLooper()).idle();
		layOut(activity.listView);
		View row = activity.listView.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());

		row.findViewById(R.id.iv_voice).performClick();

		// Playing hides the unread mark, and the sender's copy then carries the read ack.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
		assertTrue(conversationOf("13800000002", "13800000001").getLastMessage().isAcked);
	}

	@Test
	public void deleteFromTheContextMenuRemovesTheMessage() {
		EMChat_ChatActivity activity = open(new Intent().putExtra("userId", "13800000002"));
		activity.sendText("删掉我");
		layOut(activity.listView);
		// Result code 2 with position 0 is the menu choice this test expects to delete the first
		// message.
		activity.onActivityResult(EMChat_ChatActivity.REQUEST_CODE_CONTEXT_MENU, 2,
				new Intent().putExtra("position", 0));

		assertEquals(0, EMChatManager.getInstance().getConversation("13800000002").getMsgCount());
	}

	@Test
	public void sendOnTheLocationPickerBeforeAFixKeepsThePickerOpen() {
		// 1024 opens the picker; with no GPS fix yet there is nothing to send.
		EMChat_BaiduMapActivity map = Robolectric.buildActivity(EMChat_BaiduMapActivity.class,
				new Intent().putExtra("sendLocation", true)).setup().get();
		// Tapping send before any location fix must leave the picker open rather than finishing.
		map.findViewById(R.id.btn_location_send).performClick();

		assertFalse(map.isFinishing());
	}

	@Test
	public void groupTextReachesTheJoinedGroup() throws Exception {
		// Group g1 is created with 13800000002 in it, and the logged-in user joins it, so both
		// sides share the conversation.
		ChatServerStore.getInstance().createGroup("g1", "车队", true, "13800000002");
		EMGroupManager.getInstance().joinGroup("g1");
		// chatType 2 with groupId opens the group conversation instead of a one-to-one chat.
		EMChat_ChatActivity activity = open(new Intent().putExtra("chatType", 2).putExtra("groupId", "g1"));
		activity.sendText("出发");
		layOut(activity.listView);

		EMConversation theirs = conversationOf("13800000002", "g1");
		assertEquals("出发", ((TextMessageBody) theirs.getLastMessage().getBody()).getMessage());
	}
}
