/*
 * One test builds an ActionBarEx in code with a home action and one more action, both
 * IntentActions that post a message code to a main-looper handler. It clicks the home image and
 * the single action view, checks the codes arrive in order, and then checks that removing the
 * action empties the action layout.
 */
package cn.dorlerio.icarbox.widget;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import cn.dorlerio.icarbox.R;

@RunWith(RobolectricTestRunner.class)
public class ActionBarExTest {

	@Test
	public void actionClickPostsItsMessageAndIsAddedOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> received = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				received.add(msg.what);
			}
		};
		ActionBarEx bar = new ActionBarEx(activity, null);
		bar.setTitle(R.string.app_name);
		bar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
		IntentAction more = new IntentAction(handler, 2, R.drawable.btn_more);
		bar.addAction(more);
		// The same action is added twice; the next check expects a single view.
		bar.addAction(more);

		ViewGroup actions = (ViewGroup) bar.findViewById(R.id.layActions);
		assertEquals(1, actions.getChildCount());
		bar.findViewById(R.id.imgHome).performClick();
		actions.getChildAt(0).performClick();
		// Clicks only post messages; they reach the handler when the looper is idled.
		ShadowLooper.idleMainLooper();
		// 0 comes from the home action, 2 from the more action.
		assertEquals("[0, 2]", received.toString());

		bar.removeAction(more);
		assertEquals(0, actions.getChildCount());
	}
}
