/*
 * Two tests on the chat video recorder. One sends message 1071 to its uiHandler twice and checks
 * the recording, recordState and sendDialog fields after each; the other takes the activity
 * through pause and stop, then restart to resume, and checks the camera field through
 * Robolectric's camera shadow.
 */
package cn.dorlerio.icarbox.emchat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The chat video recorder: the OK key starts a clip, stops it and offers it for sending. */
@RunWith(RobolectricTestRunner.class)
public class EMChatRecorderVideoActivityTest {

	@Test
	public void okKeyRecordsThenOffersTheClip() {
		EMChat_RecorderVideoActivity activity = Robolectric.buildActivity(EMChat_RecorderVideoActivity.class,
				new Intent().putExtra("fromEMChat", true)).setup().get();
		// The message is handled only when the main looper is idled on the next line.
		activity.uiHandler.sendEmptyMessage(1071);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.recording);

		// The same message a second time ends the recording: recordState returns to 0 and the send
		// dialog opens.
		activity.uiHandler.sendEmptyMessage(1071);
		ShadowLooper.idleMainLooper();
		assertEquals(0, activity.recordState);
		assertTrue(activity.sendDialog.isShowing());
	}

	@Test
	public void switchingAwayReleasesTheCameraAndComingBackOpensItAgain() {
		ActivityController<EMChat_RecorderVideoActivity> controller = Robolectric.buildActivity(
				EMChat_RecorderVideoActivity.class).setup();
		// camera is read by reflection, by field name.
		Camera camera = ReflectionHelpers.getField(controller.get(), "camera");
		controller.pause().stop();
		assertTrue(Shadows.shadowOf(camera).isReleased());

		controller.restart().start().resume();
		// The field is read again so the check is on the camera held after resuming, not on the
		// one released before.
		Camera reopened = ReflectionHelpers.getField(controller.get(), "camera");
		assertFalse(Shadows.shadowOf(reopened).isReleased());
	}
}
