/*
 * Checks that deleting the photo shown in the viewer removes only that file, shortens the app's
 * shared result list and moves the viewer's index. Two files are made one minute apart, and the
 * time screen is built first to list them.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimePhotoActivityTest {

	@Test
	public void deleteRemovesTheShownPhotoAndTheViewerKeepsTheRest() throws Exception {
		RecorderActivityTest.mountStorage();
		File dir = new File(theApp.getPhotoDir(RuntimeEnvironment.getApplication()));
		File older = new File(dir, "1.jpg");
		File newer = new File(dir, "2.jpg");
		older.createNewFile();
		newer.createNewFile();
		older.setLastModified(System.currentTimeMillis() - 60000);
		Robolectric.buildActivity(TimeActivity.class).setup();

		Intent open = new Intent(RuntimeEnvironment.getApplication(), TimePhotoActivity.class);
		open.putExtra("url", "file://" + older.getPath());
		TimePhotoActivity viewer = Robolectric.buildActivity(TimePhotoActivity.class, open).setup().get();
		// The viewer opened at the older photo, which sits at index 1 because the list is newest
		// first.
		assertEquals(1, viewer.currentIndex);
		viewer.findViewById(R.id.delete).performClick();
		assertFalse(older.exists());
		assertTrue(newer.exists());
		// Two entries become one, and the index falls back to 0, the remaining newer photo.
		assertEquals(1, theApp.getSearchResults().size());
		assertEquals(0, viewer.currentIndex);
	}
}
