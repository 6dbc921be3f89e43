/*
 * Drives AudioNewPlayerActivity under Robolectric against recording files placed in the app's
 * audio directory. It covers listing and deleting, playing, pausing and skipping, seeking before
 * playback, a failed delete and receiver cleanup on destroy. The tests reach the activity's
 * package-visible adapter, list, playlist and media player directly. Because the list fills
 * asynchronously, each test waits for it before acting. ShadowMediaPlayer can only open paths that
 * were registered with media info, which is what makes a recording playable or not here.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.dorlerio.icarbox.helper.UserSession;

/**
 * Except for the delete-failure test, each test mounts storage through RecorderActivityTest before
 * creating files, so the audio directory exists.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioNewPlayerActivityTest {

	/**
	 * Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper so that results
	 * posted by the list loader are applied. On timeout it returns quietly and leaves the next
	 * assertion to fail.
	 */
	private static void waitForList(AudioNewPlayerActivity player, int size) throws Exception {
		for (int i = 0; i < 100 && (player.adapter == null || player.adapter.getCount() != size); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A recording of 200 s that the player can open. */
	private static File recording(String name) throws Exception {
		File file = new File(theApp.getAudioDir(RuntimeEnvironment.getApplication()), name);
		file.createNewFile();
		// Registers a 200000 ms duration and a zero preparation delay for this path, so a media
		// player pointed at it prepares at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(200000, 0));
		return file;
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

		// A long press on row 0 followed by menu item 0 opens the delete confirmation; its
		// positive button then runs the delete.
		player.onItemLongClick(player.listView, null, 0, 0);
		player.onContextItemSelected(new RoboMenuItem(0));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForList(player, 1);
		assertFalse(first.exists());
		assertEquals(1, player.listView.getAdapter().getCount());
		// After the reload only the second file is left, so it becomes playlist entry 0.
		assertEquals(second.getPath(), player.playlist.get(0));
	}

	@Test
	public void aRecordingThatCannotBeOpenedLeavesThePlayButtonShowing() throws Exception {
		RecorderActivityTest.mountStorage();
		File dir = new File(theApp.getAudioDir(RuntimeEnvironment.getApplication()));
		// No media info is registered for this file, so the shadow media player cannot open it and
		// play has to fail.
		new File(dir, "20260101140000_000.3gp").createNewFile();
		AudioNewPlayerActivity player = Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().get();
		waitForList(player, 1);

		player.findViewById(R.id.btnPlay).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.btnPause).getVisibility());
	}

	@Test
	public void nextAfterAPausePlaysTheNextRecordingFromItsStart() throws Exception {
		RecorderActivityTest.mountStorage();
		UserSession.getInstance().setPlayMode("02");
		recording("20260101120000_000.3gp");
		File second = recording("20260101130000_000.3gp");
		AudioNewPlayerActivity player = Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().get();
		waitForList(player, 2);

		player.findViewById(R.id.btnPlay).performClick();
		// Three seconds of looper time let playback advance, so the later position check shows it
		// was reset to 0 rather than carried over.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		player.findViewById(R.id.btnPause).performClick();
		player.findViewById(R.id.btnNext).performClick();
		assertEquals(DataSource.toDataSource(player, Uri.parse(second.getPath())), shadowOf(player.mediaPlayer).getDataSource());
		assertEquals(0, player.mediaPlayer.getCurrentPosition());
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void draggingTheSeekBarBeforeAnyPlaybackStartsTheRecording() throws Exception {
		RecorderActivityTest.mountStorage();
		recording("20260101150000_000.3gp");
		AudioNewPlayerActivity player = Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().get();
		waitForList(player, 1);

		// Passing fromUser as true makes this look like a user drag to progress 500 while nothing
		// has played yet.
		player.onProgressChanged((SeekBar) player.findViewById(R.id.seekBar), 500, true);
		assertTrue(player.mediaPlayer != null && player.mediaPlayer.isPlaying());
	}

	@Test
	public void aRecordingThatCannotBeDeletedIsReportedAsAnError() throws Exception {
		// procfs refuses to unlink its files, even to root, as read-only storage does
		File recording = new File("/proc/version");
		// The activity is only built, not created, so no storage mount is needed; the failure
		// comes back as a non-null result.
		assertNotNull(Robolectric.buildActivity(AudioNewPlayerActivity.class).get().deleteAudioFile(recording.getPath()));
		assertTrue(recording.exists());
	}

	@Test
	public void closingThePlayerUnregistersItsReceiver() throws Exception {
		RecorderActivityTest.mountStorage();
		Robolectric.buildActivity(AudioNewPlayerActivity.class).setup().destroy();
		// This is false only if the receiver for this action was unregistered when the activity
		// was destroyed.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.audio")));
	}
}
