/*
 * Tests the video recorder screen under Robolectric. Its handler messages advance the recording
 * clock and stop recording at the chosen length, and back from a chat shows a dialog instead of
 * finishing. The screen's clock thread must end once the activity is destroyed.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.dorlerio.icarbox.helper.UserSession;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void recordingStopsByItselfAtTheChosenLengthWhichIsKept() {
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// The time choice has to be clicked before start; the expected outcome is a one-minute
		// limit.
		video.findViewById(R.id.video_time_l).performClick();
		video.findViewById(R.id.recorder_start).performClick();
		assertTrue(video.recording);
		MediaRecorder recorder = video.recorder;
		assertTrue(shadowOf(recorder).getOutputPath().endsWith(".mp4"));
		assertEquals(View.VISIBLE, video.stopButton.getVisibility());

		// Each message with what 1 counts one second, so sixty of them reach the one-minute limit.
		// Idling delivers them all before the checks.
		for (int i = 0; i < 60; i++) {
			video.handler.sendEmptyMessage(1);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.recording);
		assertEquals("00:01:00", video.recorderTimeText.getText().toString());
		// The kept length is recorded in the session as 1 minute.
		assertEquals(1, UserSession.getInstance().getRecordMinutes());
	}

	@Test
	public void backWhileRecordingForAChatOffersTheClipInsteadOfClosing() {
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
				new Intent().putExtra("fromChat", true)).setup().get();
		video.findViewById(R.id.recorder_start).performClick();
		assertTrue(video.recording);
		// Opened with fromChat, back stops the recording but leaves the screen open and shows the
		// dialog.
		video.back(null);
		assertFalse(video.recording);
		assertFalse(video.isFinishing());
		assertTrue(video.dialog.isShowing());
	}

	@Test
	public void closingTheScreenEndsItsClock() throws Exception {
		ActivityController<VideoActivity> screen =
				Robolectric.buildActivity(VideoActivity.class).setup();
		Thread clock = screen.get().clock;
		screen.pause().stop().destroy();
		// join waits at most 3 s, so a clock thread that ignores destroy fails the assertion
		// instead of hanging the test.
		clock.join(3000);
		assertFalse(clock.isAlive());
	}
}
