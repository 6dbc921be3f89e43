/*
 * Checks that the time screen groups photos by the day they were last modified, newest day first,
 * and that tapping a photo opens TimePhotoActivity with its file URL. Three empty files with set
 * ages are created in the app's photo directory before the screen is built.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

	@Test
	public void photosAreGroupedByDayNewestFirstAndATapOpensTheViewer() throws Exception {
		RecorderActivityTest.mountStorage();
		File dir = new File(theApp.getPhotoDir(RuntimeEnvironment.getApplication()));
		// noon today, so that "a minute ago" is today at any hour of the run
		Calendar noon = Calendar.getInstance();
		noon.set(Calendar.HOUR_OF_DAY, 12);
		long now = noon.getTimeInMillis();
		// The ages are 3 days (259200000 ms), 0 and 1 minute. Photos 1 and 2 fall on today and
		// photo 0 falls three days back, which gives two day groups.
		long[] ages = { 3 * 86400000L, 0, 60000 };
		File[] photos = new File[3];
		for (int i = 0; i < 3; i++) {
			photos[i] = new File(dir, i + ".jpg");
			photos[i].createNewFile();
			photos[i].setLastModified(now - ages[i]);
		}
		TimeActivity time = Robolectric.buildActivity(TimeActivity.class).setup().get();
		ListView list = (ListView) time.findViewById(R.id.time_list);
		ListAdapter days = list.getAdapter();
		assertEquals(2, days.getCount());

		// Position 0 is today, because the newest day comes first.
		View today = days.getView(0, null, list);
		String title = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(now));
		assertEquals(title, ((TextView) today.findViewById(R.id.date_text)).getText().toString());
		GridView grid = (GridView) today.findViewById(R.id.photos);
		assertEquals(2, grid.getAdapter().getCount());
		// The first cell in today's grid is photos[1]: at noon it is one minute newer than
		// photos[2].
		grid.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(time).getNextStartedActivity();
		assertEquals(TimePhotoActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("file://" + photos[1].getPath(), viewer.getStringExtra("url"));
	}
}
