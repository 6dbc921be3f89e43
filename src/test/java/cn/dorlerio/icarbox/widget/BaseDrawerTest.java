/*
 * One test wraps a bare activity's content in a BaseDrawer, inflates a menu, and expects the
 * drawer open. A click on the second child of contentView should then close it. settle() runs the
 * main looper clock a second ahead and draws the decor view onto a 10 by 10 bitmap, because a
 * view's scroll is applied during drawing.
 */
package cn.dorlerio.icarbox.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

@RunWith(RobolectricTestRunner.class)
public class BaseDrawerTest {

	/** Lets the slide finish and draws a frame, which applies the scroller. */
	private static void settle(Activity activity) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void menuOpensOverTheContentAndATapOnTheContentClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The content view is set before the drawer is created on this activity.
		activity.setContentView(new TextView(activity));
		BaseDrawer drawer = new BaseDrawer(activity);
		drawer.initDrawer(0);
		drawer.inflateMenu(R.layout.list_container);
		// Inflating the menu opens the drawer, as the next check expects.
		settle(activity);
		assertTrue(drawer.isDrawerOpen());

		((ViewGroup) drawer.contentView).getChildAt(1).performClick();
		settle(activity);
		// After the click and another settle, the drawer must be closed.
		assertFalse(drawer.isDrawerOpen());
	}
}
