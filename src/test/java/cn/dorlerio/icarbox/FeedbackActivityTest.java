/*
 * Sends one feedback text as a registered user to the server run by ServerRule and follows the
 * started intent to the history screen. It then checks that showMessages orders rows by message id
 * from highest to lowest. Finally it checks that tapping a replied row opens the reply screen with
 * the message and its reply.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.comm.LeaveMessage;
import cn.dorlerio.icarbox.helper.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback sent to the replacement server shows in the history, newest (highest id) first; a replied row opens the reply. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void sentFeedbackShowsInHistory() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		ServerRule.register("13700137000");
		// The session user is set to the registered number before sending, so the feedback is
		// filed under that account.
		UserSession.getInstance().setUserName("13700137000");

		((EditText) feedback.findViewById(R.id.edtContent)).setText("导航声音太小");
		feedback.findViewById(R.id.btnSend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Sending opens the history screen, and that same intent is used to build it here.
		Intent history = shadowOf(feedback).getNextStartedActivity();
		FeedbackActivitytwo two = Robolectric.buildActivity(FeedbackActivitytwo.class, history).setup().get();
		ListView list = (ListView) two.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("导航声音太小", ((LeaveMessage) list.getAdapter().getItem(0)).getMessageContent());

		List<LeaveMessage> unsorted = new ArrayList<LeaveMessage>();
		// The ids are given out of order as 5, 9, 3, so the expected 9, 5, 3 shows a sort by id
		// and not insertion order. Only id 9 gets a reply text.
		for (String id : new String[] { "5", "9", "3" }) {
			LeaveMessage m = new LeaveMessage();
			m.setMessageId(id);
			m.setMessageContent("留言" + id);
			m.setReciverDate(new Date(0));
			m.setRecoverContent(id.equals("9") ? "已经调大了" : "");
			m.setRecoverDate(new Date(0));
			unsorted.add(m);
		}
		two.showMessages(unsorted);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("9", ((LeaveMessage) list.getAdapter().getItem(0)).getMessageId());
		assertEquals("5", ((LeaveMessage) list.getAdapter().getItem(1)).getMessageId());
		assertEquals("3", ((LeaveMessage) list.getAdapter().getItem(2)).getMessageId());

		// Row 0 is id 9, the replied message, so clicking it opens the reply screen showing 留言9
		// and its reply.
		list.getAdapter().getView(0, null, list).findViewById(R.id.feedbacklayItem).performClick();
		FeedbackActivitythree three = Robolectric.buildActivity(FeedbackActivitythree.class,
				shadowOf(two).getNextStartedActivity()).setup().get();
		assertEquals("留言9", ((TextView) three.findViewById(R.id.com_txt)).getText().toString());
		assertEquals("已经调大了", ((TextView) three.findViewById(R.id.txt_ret)).getText().toString());
	}
}
