/*
 * Checks the music player against files in the music folder. After storage is mounted, the first
 * test creates two empty .mp3 files and a .txt, and gives each a 200-second duration with
 * ShadowMediaPlayer. It then waits for the list adapter and plays, skips and changes the play
 * mode. The list is expected in name order, not creation order, and the .txt must be left out. The
 * other tests check that a file which cannot be deleted gives a non-null result, and that
 * destroying the activity removes its broadcast receiver and stops its phone-state listening.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.dorlerio.icarbox.helper.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MusicNewPlayerActivityTest {

	@Test
	public void playsTheSongsOfTheMusicFolderInOrderAndCyclesThePlayMode() throws Exception {
		// Reused from RecorderActivityTest so the music folder resolves on mounted external
		// storage.
		RecorderActivityTest.mountStorage();
		// The mode starts at "02"; one press of the mode button must move it to "03".
		UserSession.getInstance().setPlayMode("02");
		File dir = new File(theApp.getMusicDir(RuntimeEnvironment.getApplication()));
		for (String name : new String[] { "b - two.mp3", "a - one.mp3", "notes.txt" }) {
			File song = new File(dir, name);
			song.createNewFile();
			// MediaInfo(200000, 0) means a 200,000 ms duration and no preparation delay,
			// registered for the path the player will use.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
					Uri.parse(song.getPath())), new ShadowMediaPlayer.MediaInfo(200000, 0));
		}
		MusicNewPlayerActivity player = Robolectric.buildActivity(MusicNewPlayerActivity.class).setup().get();
		// listAdapter is set after the folder is read; poll up to about two seconds before the
		// count.
		for (int i = 0; i < 100 && player.listAdapter == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Two: both .mp3 files are listed, and notes.txt is excluded.
		assertEquals(2, player.musicList.getAdapter().getCount());

		player.findViewById(R.id.btnPlay).performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		TextView name = (TextView) player.findViewById(R.id.txtName);
		// "a - one" plays first even though "b - two" was created first; the title is shown
		// without its extension.
		assertEquals("a - one", name.getText().toString());

		player.findViewById(R.id.btnNext).performClick();
		// Next moves the index from 0 to 1 and updates the title.
		assertEquals(1, player.currentIndex);
		assertEquals("b - two", name.getText().toString());

		player.findViewById(R.id.btn_play_modle).performClick();
		assertEquals("03", UserSession.getInstance().getPlayMode());
	}

	@Test
	public void aSongThatCannotBeDeletedIsReportedAsAnError() throws Exception {
		// procfs refuses to unlink its files, even to root, as read-only storage does
		File song = new File("/proc/version");
		// get() without setup() is enough because only deleteMusicFile is called. A non-null
		// return is the error report, and the file must still exist afterwards.
		assertNotNull(Robolectric.buildActivity(MusicNewPlayerActivity.class).get().deleteMusicFile(song.getPath()));
		assertTrue(song.exists());
	}

	@Test
	public void closingThePlayerUnregistersItsReceiver() throws Exception {
		RecorderActivityTest.mountStorage();
		Robolectric.buildActivity(MusicNewPlayerActivity.class).setup().destroy();
		// After destroy, no receiver may still match the android.intent.music action.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.music")));
	}

	@Test
	public void closingThePlayerStopsListeningToCalls() throws Exception {
		RecorderActivityTest.mountStorage();
		Robolectric.buildActivity(MusicNewPlayerActivity.class).setup().destroy();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Stopping is done with LISTEN_NONE, so the shadow keeps the player's listener as the last
		// one but records no event flags for it.
		assertTrue(shadowOf(phone).getListener() instanceof MusicNewPlayerPhoneStateListener);
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
	}
}
