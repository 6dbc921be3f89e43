/*
 * Checks the voice memo screen. mountStorage marks external storage as mounted and resets three
 * static folder fields of theApp by reflection; the music player tests reuse it. The test clicks
 * the mic button twice and reads the private mediaRecorder by reflection to see it recording and
 * then released. It also checks the output is a .3gp file under the audio folder and that the
 * first action button opens the recordings player.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

	/**
	 * Package-private so other tests in this package can call it before building their activities.
	 */
	static void mountStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		for (String name : new String[] { "musicDir", "audioDir", "photoDir" }) {
			Field f = theApp.class.getDeclaredField(name);
			f.setAccessible(true);
			// The fields are static, so without this reset a value from one test would carry into
			// the next.
			f.set(null, "");
		}
	}

	@Test
	public void micRecordsAMemoIntoTheAudioFolderAndTheIconOpensTheRecordings() throws Exception {
		mountStorage();
		RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
		recorder.btnMic.performClick();
		// mediaRecorder is private; reading it by reflection lets the shadow report the recorder's
		// state and output path.
		Field field = RecorderActivity.class.getDeclaredField("mediaRecorder");
		field.setAccessible(true);
		ShadowMediaRecorder memo = shadowOf((MediaRecorder) field.get(recorder));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, memo.getState());
		// The recording must land inside the audio folder worked out for this context.
		assertTrue(memo.getOutputPath().startsWith(theApp.getAudioDir(recorder)));
		assertTrue(memo.getOutputPath().endsWith(".3gp"));

		recorder.btnMic.performClick();
		// The second click must stop and release the same recorder.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, memo.getState());
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup bubbles = (ViewGroup) recorder.findViewById(R.id.layScrView);
		// The newest bubble is the last child, and its first child must show the stop-recording
		// text.
		ViewGroup last = (ViewGroup) bubbles.getChildAt(bubbles.getChildCount() - 1);
		assertEquals(recorder.getString(R.string.recorder_stop_record), ((TextView) last.getChildAt(0)).getText().toString());

		((ViewGroup) recorder.findViewById(R.id.layActions)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(recorder).getNextStartedActivity();
		// The first child of layActions is expected to open AudioNewPlayerActivity.
		assertEquals(AudioNewPlayerActivity.class.getName(), next.getComponent().getClassName());
	}
}
