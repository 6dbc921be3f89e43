/*
 * Checks the voice destination screen from start to finish. A synthesizer is set on theApp and a
 * phrase is given to the microphone. The activity is started, and the test polls until it finishes
 * with the heard words returned under the BmDest extra.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.iflytek.cloud.Microphone;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The spoken destination: the screen asks, listens, and hands the words back to the map. */
@RunWith(RobolectricTestRunner.class)
public class BmDestActivityTest {

	@Test
	public void spokenDestinationGoesBackAsBmDest() throws Exception {
		// The synthesizer is set on theApp before setup, so it is already there when the screen is
		// created.
		theApp.setSpeechSynthesizer(SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication(), null));
		Microphone.say("北京西站");
		BmDestActivity activity = Robolectric.buildActivity(BmDestActivity.class).setup().get();
		// Polls up to 200 times with 20 ms sleeps, about four seconds in all, draining the main
		// looper each time so posted callbacks run. The loop stops early once the activity is
		// finishing.
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("北京西站", shadowOf(activity).getResultIntent().getStringExtra("BmDest"));
	}
}
