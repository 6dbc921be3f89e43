/*
 * Drives the song-recognition screen. The first test starts an IcarboxServer over
 * stubs/server-data and publishes its address as the icarbox.server system property. It then
 * queues a song for Microphone, presses the mic buttons and follows the chat bubbles the activity
 * adds, ending with a download. bubble polls the layScrView rows for a text, so each step waits
 * for what the screen shows rather than for a callback. The second test calls the activity
 * directly and checks which wave drawable the left wave image was given.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;
import com.voicedragon.musicclient.Microphone;

import icarboxserver.IcarboxServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Song recognition: the song heard is shown, and its download icon fetches it from the music server. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

	/**
	 * Set by each test before bubble is called, because bubble reads its views.
	 */
	private MusicActivity activity;

	/** The bubble whose text contains `text`, after idling the looper until it shows. */
	private ViewGroup bubble(String text) throws InterruptedException {
		// Up to 200 rounds of idling plus 20 ms, about four seconds, before the AssertionError.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup chat = (ViewGroup) activity.findViewById(R.id.layScrView);
			for (int j = 0; j < chat.getChildCount(); j++) {
				// Every child of layScrView is cast to ViewGroup, so each bubble row must be a
				// layout. The row is returned, not the text view, so callers can reach its other
				// children.
				ViewGroup row = (ViewGroup) chat.getChildAt(j);
				for (int k = 0; k < row.getChildCount(); k++) {
					if (row.getChildAt(k) instanceof TextView && ((TextView) row.getChildAt(k)).getText().toString().contains(text)) {
						return row;
					}
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no bubble with " + text);
	}

	@Test
	public void recognisedSongIsShownAndDownloaded() throws Exception {
		IcarboxServer server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		// The address is set before the activity is built, so the screen finds the server from its
		// start.
		System.setProperty("icarbox.server", server.baseUrl());
		try {
			// A synthesizer is put on theApp before the activity is created.
			theApp.setSpeechSynthesizer(SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication(), null));
			activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
			// The title and singer given here are what the bubble text and the saved file name are
			// checked against below.
			Microphone.play("车宝之歌", "小安");
			activity.findViewById(R.id.btnMic).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			activity.findViewById(R.id.btnMicPressed).performClick();
			bubble("车宝之歌");

			// The first child of the bubble holding the download label is clicked to start the
			// download.
			bubble(activity.getString(R.string.music_down_download)).getChildAt(0).performClick();
			bubble(activity.getString(R.string.music_download_ok));
			// The file name is the singer, " - ", then the title: the two Microphone.play
			// arguments in reverse order. The file must not be empty.
			assertTrue(new File(theApp.getMusicDir(activity), "小安 - 车宝之歌.wav").length() > 0);
		} finally {
			// Stopped in finally so a failed assertion does not leave the server running.
			server.stop();
		}
	}

	@Test
	public void aQuietSoundShowsTheSmallestWave() throws Exception {
		activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
		activity.a(0.1);
		shadowOf(Looper.getMainLooper()).idle();
		ImageView wave = (ImageView) activity.findViewById(R.id.imgWaveLeft);
		// The wave image must come from the smallest left-wave resource, which is checked by the
		// id it was created from.
		assertEquals(R.drawable.speech_wave_left_0, shadowOf(wave.getDrawable()).getCreatedFromResId());
	}
}
