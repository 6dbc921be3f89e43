/*
 * Two Robolectric tests drive the group screens against the ChatServerStore singleton, which each
 * test resets and then fills with one public group owned by another number, after logging in
 * through the helper of EMChatChatActivityTest. The first follows the public-group list to the
 * detail screen and its join button, then opens the user's group list. The second holds the
 * store's monitor from another thread for a second to show that the join click returns at once and
 * the join finishes later.
 */
package cn.dorlerio.icarbox.emchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.easemob.chat.ChatServerStore;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.ServerRule;

/** Groups: a public group picked from the server's list and joined shows among one's groups. */
@RunWith(RobolectricTestRunner.class)
public class EMChatGroupsActivityTest {

	@Test
	public void joinedPublicGroupShowsInTheGroupList() throws Exception {
		ChatServerStore.getInstance().reset();
		EMChatChatActivityTest.logIn("13800000001");
		ChatServerStore.getInstance().createGroup("g1", "车友会", true, "13800000002");

		EMChat_PublicGroupsActivity publicGroups = Robolectric.buildActivity(EMChat_PublicGroupsActivity.class).setup().get();
		// The public list fills asynchronously, so this polls up to 100 times, 20 ms apart (about
		// 2 s), idling the main looper each time so posted results can set the adapter.
		for (int i = 0; i < 100 && publicGroups.listView.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Row 0 is g1, the only group the store was given.
		publicGroups.listView.performItemClick(null, 0, 0);
		// The click starts the detail screen, and this intent is passed on to build that activity.
		Intent detail = shadowOf(publicGroups).getNextStartedActivity();
		Robolectric.buildActivity(EMChat_GroupSimpleDetailActivity.class, detail).setup().get()
				.findViewById(R.id.btn_add_to_group).performClick();
		// Waits through ServerRule.await until the lambda stops yielding null, which is when the
		// join's confirming toast appears.
		ServerRule.await(() -> "已加入群聊".equals(ShadowToast.getTextOfLatestToast()) ? true : null);

		EMChat_GroupsActivity groups = Robolectric.buildActivity(EMChat_GroupsActivity.class).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.list);
		// A newly built group screen must list exactly the one joined group, by its name.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("车友会", list.getAdapter().getItem(0));
	}

	@Test
	public void onASlowServerTheJoinRunsOffTheUiThread() throws Exception {
		ChatServerStore.getInstance().reset();
		EMChatChatActivityTest.logIn("13800000001");
		ChatServerStore.getInstance().createGroup("g1", "车友会", true, "13800000002");
		// The group is read from the manager so the detail screen can be opened directly under the
		// "groupinfo" extra, without the list screen.
		EMGroupInfo group = EMGroupManager.getInstance().getAllPublicGroupsFromServer().get(0);
		EMChat_GroupSimpleDetailActivity detail = Robolectric.buildActivity(EMChat_GroupSimpleDetailActivity.class,
				new Intent().putExtra("groupinfo", group)).setup().get();
		// The server answers after a second: its store is held that long.
		CountDownLatch held = new CountDownLatch(1);
		// This thread keeps the store's monitor for 1000 ms, so any work that needs it waits that
		// long.
		new Thread(() -> {
			synchronized (ChatServerStore.getInstance()) {
				held.countDown();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		// Waiting on the latch makes sure the monitor is taken before the click; otherwise the
		// click could run first and the timing check would prove nothing.
		held.await();

		long start = System.currentTimeMillis();
		detail.findViewById(R.id.btn_add_to_group).performClick();
		// Under 500 ms while the store stays held for 1000 ms means the click did not wait for the
		// join.
		assertTrue(System.currentTimeMillis() - start < 500);
		assertEquals("已加入群聊", ServerRule.await(() -> "已加入群聊".equals(ShadowToast.getTextOfLatestToast()) ? "已加入群聊" : null));
		// A finished join leaves the button disabled.
		assertFalse(detail.findViewById(R.id.btn_add_to_group).isEnabled());
	}
}
