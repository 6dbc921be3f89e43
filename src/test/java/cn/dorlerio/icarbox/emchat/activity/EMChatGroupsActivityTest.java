package cn.dorlerio.icarbox.emchat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.easemob.chat.ChatServerStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dorlerio.icarbox.R;

/** Groups: a public group picked from the server's list and joined shows among one's groups. */
@RunWith(RobolectricTestRunner.class)
public class EMChatGroupsActivityTest {

	@Test
	public void joinedPublicGroupShowsInTheGroupList() throws Exception {
		ChatServerStore.getInstance().reset();
		EMChatChatActivityTest.logIn("13800000001");
		ChatServerStore.getInstance().createGroup("g1", "车友会", true, "13800000002");

		EMChat_PublicGroupsActivity publicGroups = Robolectric.buildActivity(EMChat_PublicGroupsActivity.class).setup().get();
		for (int i = 0; i < 100 && publicGroups.listView.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		publicGroups.listView.performItemClick(null, 0, 0);
		Intent detail = shadowOf(publicGroups).getNextStartedActivity();
		Robolectric.buildActivity(EMChat_GroupSimpleDetailActivity.class, detail).setup().get()
				.findViewById(R.id.btn_add_to_group).performClick();

		EMChat_GroupsActivity groups = Robolectric.buildActivity(EMChat_GroupsActivity.class).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("车友会", list.getAdapter().getItem(0));
	}
}
