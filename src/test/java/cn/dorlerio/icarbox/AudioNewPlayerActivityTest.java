package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AudioNewPlayerActivityTest {

	private static void waitForList(AudioNewPlayerActivity player, int size) throws Exception {
		for (int i = 0; i < 100 && (player.adapter == null || player.adapter.getCount() != size); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aConfirmedDeleteRemovesTheRecordingAndReloadsTheList() throws Exception {
		RecorderActivityTest.mountStorage();
		File dir = new File(theApp.getAudioDir(RuntimeEnvironment.getApplication()));
		File first = new File(dir, "20260101120000_000.3gp");
		File second = new File(dir, "20260101130000_000.3gp");
		first.createNewFile();
		second.createNewFile();
		AudioNewPlayerActivity player = Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().get();
		waitForList(player, 2);
		assertEquals(2, player.listView.getAdapter().getCount());

		player.onItemLongClick(player.listView, null, 0, 0);
		player.onContextItemSelected(new RoboMenuItem(0));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForList(player, 1);
		assertFalse(first.exists());
		assertEquals(1, player.listView.getAdapter().getCount());
		assertEquals(second.getPath(), player.playlist.get(0));
	}

	@Test
	public void aRecordingThatCannotBeOpenedLeavesThePlayButtonShowing() throws Exception {
		RecorderActivityTest.mountStorage();
		File dir = new File(theApp.getAudioDir(RuntimeEnvironment.getApplication()));
		new File(dir, "20260101140000_000.3gp").createNewFile();
		AudioNewPlayerActivity player = Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().get();
		waitForList(player, 1);

		player.findViewById(R.id.btnPlay).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.btnPause).getVisibility());
	}
}
