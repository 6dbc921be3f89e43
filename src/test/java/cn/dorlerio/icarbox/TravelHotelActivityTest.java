/*
 * Checks that tapping a saved hotel row on the hotel screen calls that hotel's number. The app's
 * hotel list is seeded with one entry, and a synthesizer is set before the screen is built.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import cn.dorlerio.icarbox.utils.TextTriple;

import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TravelHotelActivityTest {

	@Test
	public void tapSpeaksThenCalls() {
		TextTriple hotel = new TextTriple();
		hotel.setFirst("Grand Hotel");
		hotel.setSecond("0105555");
		// Clearing the list first makes this hotel row 0, whatever earlier tests left behind.
		theApp.getHotelList().clear();
		theApp.getHotelList().add(hotel);
		theApp.canCall = true; // another test's call may still hold the 6-s call guard
		theApp.setSpeechSynthesizer(SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication(), null));

		TravelHotelActivity activity = Robolectric.buildActivity(TravelHotelActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.tabView).findViewById(R.id.buttonsContainer);
		rows.getChildAt(0).performClick();
		// Idling runs the work posted by the tap; the call intent is checked only after that.
		shadowOf(Looper.getMainLooper()).idle();

		Intent call = shadowOf(activity).getNextStartedActivity();
		assertNotNull(call);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call URI carries the stored second field as it stands, with the tel: scheme in
		// front.
		assertEquals("tel:0105555", call.getDataString());
	}
}
