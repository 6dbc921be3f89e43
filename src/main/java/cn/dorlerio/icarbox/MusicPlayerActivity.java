/*
 * Shows a music player screen that scans the app's music folder for audio files, lists them and
 * plays the chosen one through a single MediaPlayer. onCreate shows a loading dialog and starts
 * MusicPlayerLoadThread. scanMusic collects and sorts the paths, and showMusicList binds them to
 * the list. Playback state lives in currentIndex, currentPath, resumePosition and player. play()
 * either resumes the paused player or releases it and creates a new one. Handler message 4 is
 * posted by play(), cancelled while the seek bar is dragged and by stop(), and re-posted after a
 * drag; track changes post message 3.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicPlayerActivity extends StackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		SeekBar.OnSeekBarChangeListener {

	private final String tag = "MusicPlayerActivity";

	/**
	 * Index into musicPaths of the current track; -1 means none chosen yet, which showMusicList
	 * turns into 0.
	 */
	int currentIndex = -1;
	/**
	 * Millisecond position saved by pause(); play() resumes only when this is above 0, and every
	 * path that switches tracks or releases the player resets it to -1.
	 */
	int resumePosition = -1;
	/**
	 * Last duration read from the player, in ms; onProgressChanged uses it to turn seek bar
	 * progress (0..1000) back into a position.
	 */
	private long duration = -1;
	/**
	 * True while the user drags the seek bar, so updateProgress leaves the bar alone.
	 */
	boolean seeking = false;

	ListView musicList = null;
	private Button prevButton = null;
	private Button nextButton = null;
	private Button playButton = null;
	private Button pauseButton = null;
	private SeekBar seekBar = null;
	private TextView nameText = null;
	private TextView totalText = null;
	private TextView currentText = null;

	private String currentPath = "";
	/**
	 * Set by a long press and read when building the context menu; delete() does nothing while it
	 * is null.
	 */
	String selectedPath = null;

	ProgressDialog loadingDialog = null;

	MusicListAdapter adapter = null;
	MediaPlayer player = null;
	/**
	 * Same list instance is handed to MusicListAdapter, so the adapter sees what scanMusic fills
	 * in.
	 */
	List<String> musicPaths = new ArrayList<String>();

	private MediaPlayer.OnCompletionListener completionListener = new MusicPlayerCompletionListener(
			this);

	Handler handler = new MusicPlayerHandler(this);

	/**
	 * Splits milliseconds into h/m/s, e.g. 3725000 gives s=3725, sec=5, min=2, hour=1, so
	 * "01:02:05"; 65000 gives "01:05" with no hour field.
	 */
	private String formatTime(long mc) {
		String duration = "";
		try {
			int s = (int) (mc / 1000);
			int sec = s % 60;
			int min = (s / 60) % 60;
			int hour = s / 3600;

			if (hour > 0)
				duration = String.format("%02d:%02d:%02d", hour, min, sec);
			else
				duration = String.format("%02d:%02d", min, sec);
		} catch (Exception e) {
		}

		return duration;
	}

	/**
	 * Returns null on success, otherwise a message; if File.delete returns false, the "Delete file
	 * error." text stays.
	 */
	String deleteMusicFile(String filePath) {
		String result = null;
		File file = new File(filePath);
		if (!file.exists())
			result = filePath + " does not exist.";
		else {
			if (!file.isFile())
				result = filePath + " is not a file.";
			else {
				result = "Delete file error.";
				try {
					if (file.delete())
						result = null;
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Swaps the buttons to "pause" first, and the outer catch swaps them back if anything fails,
	 * including MediaPlayer.create returning null. Nothing happens unless currentPath is an
	 * existing file with a name after the last separator.
	 */
	final void play() {
		try {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);

			if (player != null) {
				if (player.isPlaying())
					player.stop();
			}

			File file = new File(currentPath);
			if (file.exists() && file.isFile()) {
				int index = currentPath.lastIndexOf(File.separator) + 1;
				if (index > 0 && index < currentPath.length()) {
					String name = currentPath.substring(index);
					nameText.setText(name);
					nameText.setVisibility(View.VISIBLE);

					// Message 4 is the one that is cancelled during seek drags and by stop(),
					// tying it to progress refresh.
					handler.sendEmptyMessage(4);

					// resume a paused player, otherwise create a new one
					boolean create = true;
					// A track paused exactly at 0 ms has resumePosition 0, so it falls through and
					// a new player is created.
					if (resumePosition > 0 && player != null) {
						player.seekTo(resumePosition);
						player.start();
						create = false;
					}

					if (create == true) {
						try {
							if (player != null) {
								resumePosition = -1;
								player.stop();
								player.release();
								player = null;
								Log.d(tag, "stop");
							}
						} catch (Exception e) {
						}

						resumePosition = -1;
						player = MediaPlayer.create(this,
								Uri.parse(currentPath));
						player.start();
						// The completion listener is attached to each newly created player, since
						// released players are discarded.
						player.setOnCompletionListener(completionListener);
						Log.d(tag, "play");
					}
				}
			}
		} catch (Exception e) {
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks depth first, recursing into every directory. Extensions are matched after
	 * lower-casing, so ".MP3" counts, and paths already in the list are skipped.
	 */
	private void collectMusicFiles(List<String> paths, File[] files) {
		try {
			if (paths != null && files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					File file = files[i];
					if (file.exists()) {
						if (file.isFile()) {
							String path = file.getPath();
							String ext = getExtension(path);
							if (ext.equals(".mp3") || ext.equals(".wav")
									|| ext.equals(".wma") || ext.equals(".ogg")) {
								if (!containsPath(paths, path))
									paths.add(path);
							}
						}

						if (file.isDirectory())
							collectMusicFiles(paths, file.listFiles());
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The list is cleared and refilled only when the folder exists and has entries, so a missing
	 * or empty folder keeps the previous list.
	 */
	void scanMusic(boolean allVolumns) {
		try {
			String dir = theApp.getMusicDir(this);
			File folder = new File(dir);
			if (folder.exists() && folder.isDirectory()) {
				File[] files = folder.listFiles();
				if (files != null && files.length > 0) {
					musicPaths.clear();
					collectMusicFiles(musicPaths, folder.listFiles());
					Collections.sort(musicPaths, String.CASE_INSENSITIVE_ORDER);
				}
			}
		} catch (Exception e) {
		}
	}

	private boolean containsPath(List<String> paths, String path) {
		boolean result = false;
		if (paths != null && path != null) {
			try {
				result = paths.contains(path);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Takes everything from the last dot and lower-cases it, e.g. "/x/Song.MP3" gives ".mp3" and a
	 * path with no dot gives "". A dot only in a folder name yields a suffix containing a slash,
	 * which matches no audio type.
	 */
	private String getExtension(String path) {
		String result = "";
		try {
			int index = path.lastIndexOf(".");
			result = (index >= 0 && index < path.length()) ? path
					.substring(index).toLowerCase() : "";
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Stores the position so the next play() seeks back to it instead of recreating the player.
	 */
	final void pause() {
		try {
			if (player != null) {
				player.pause();

				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);

				resumePosition = player.getCurrentPosition();
				Log.d(tag, String.format("pause: %d", resumePosition));
			}
		} catch (Exception e) {
		}
	}

	private void back() {
		try {
			handler.removeMessages(4);
		} catch (Exception e) {
		}
	}

	/**
	 * Stepping back from index 0 gives -1, which is out of range and resets to 0, so the first
	 * track repeats rather than wrapping to the last.
	 */
	final void playPrevious() {
		try {
			int count = musicPaths.size();
			if (count >= 1) {
				resumePosition = -1;
				currentIndex--;
				currentIndex = (currentIndex >= 0 && currentIndex < count) ? currentIndex
						: 0;
				handler.sendEmptyMessage(3);

				currentPath = musicPaths.get(currentIndex);
				play();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stepping past the last index equals count and resets to 0, so playback wraps to the first
	 * track.
	 */
	final void playNext() {
		try {
			int count = musicPaths.size();
			if (count >= 1) {
				resumePosition = -1;
				currentIndex++;
				currentIndex = (currentIndex >= 0 && currentIndex < count) ? currentIndex
						: 0;
				handler.sendEmptyMessage(3);

				currentPath = musicPaths.get(currentIndex);
				play();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only asks for confirmation; the actual removal happens in MusicPlayerDeleteListener.
	 */
	private void delete() {
		try {
			if (selectedPath != null) {
				new AlertDialog.Builder(MusicPlayerActivity.this)
						.setTitle(R.string.music_player_delete)
						.setMessage(R.string.music_player_delete_music)
						.setPositiveButton(R.string.music_player_ok,
								new MusicPlayerDeleteListener(this))
						.setNegativeButton(R.string.music_player_cancel, null)
						.create().show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Jumps back a tenth of the track, clamped at 0; e.g. duration 200000 at 50000 gives 30000,
	 * and the seek bar gets 30000*1000/200000 = 150.
	 */
	final long rewind() {
		long position = 0;
		try {
			duration = player.getDuration();
			position = player.getCurrentPosition() - duration / 10;
			position = position >= 0 ? position : 0;
			player.seekTo((int) position);

			if (duration > 0) {
				long pos = position * 1000 / duration;
				seekBar.setProgress((int) pos);
			}

			currentText.setText(formatTime(position));
			totalText.setText(formatTime(duration));
		} catch (Exception e) {
			position = 0;
		}

		return position;
	}

	/**
	 * Refreshes the bar as per-mille of duration plus both time labels and returns the position;
	 * it returns 0 if the player is null or throws.
	 */
	final long updateProgress() {
		long position = 0;
		try {
			if (!seeking) {
				duration = player.getDuration();
				position = player.getCurrentPosition();

				if (duration > 0) {
					long pos = position * 1000 / duration;
					seekBar.setProgress((int) pos);
				}

				currentText.setText(formatTime(position));
				totalText.setText(formatTime(duration));
			}
		} catch (Exception e) {
			position = 0;
		}

		return position;
	}

	/**
	 * Jumps ahead a tenth of the track, clamped to the duration, and updates the bar and labels
	 * like rewind().
	 */
	final long forward() {
		long position = 0;
		try {
			duration = player.getDuration();
			position = player.getCurrentPosition() + duration / 10;
			position = position <= duration ? position : duration;
			player.seekTo((int) position);

			if (duration > 0) {
				long pos = position * 1000 / duration;
				seekBar.setProgress((int) pos);
			}

			currentText.setText(formatTime(position));
			totalText.setText(formatTime(duration));
		} catch (Exception e) {
			position = 0;
		}

		return position;
	}

	/**
	 * Builds a fresh adapter each call and points currentPath at the selected track without
	 * starting playback.
	 */
	final void showMusicList() {
		try {
			int count = musicPaths.size();
			if (count >= 1) {
				if (currentIndex == -1) {
					currentIndex = 0;
				}

				currentPath = musicPaths.get(currentIndex);

				adapter = new MusicListAdapter(this, musicPaths);
				adapter.setSelectedIndex(currentIndex);
				if (musicList != null)
					musicList.setAdapter(adapter);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dismisses any earlier dialog first so repeated loads do not stack dialogs.
	 */
	final void loadInBackground() {
		try {
			String message = getString(R.string.music_wait_load);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = ProgressDialog.show(this, "", message);
			loadingDialog.setCancelable(true);

			Thread thread = new MusicPlayerLoadThread(this);
			thread.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels pending progress messages before releasing, so no refresh touches a released player.
	 */
	final void stop() {
		try {
			back();
			if (player != null) {
				resumePosition = -1;
				player.stop();
				player.release();
				player = null;
				Log.d(tag, "stop");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnPlay) {
			play();
		}

		if (view.getId() == R.id.btnPause) {
			pause();
		}

		if (view.getId() == R.id.btnPrev) {
			playPrevious();
		}

		if (view.getId() == R.id.btnNext) {
			playNext();
		}
	}

	/**
	 * Item 0 is the delete entry added in onCreateContextMenu; item 1 (cancel) needs no action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			delete();
			break;
		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Each setup step has its own try block, so a failure in one still lets the later steps and
	 * the final load run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setContentView(R.layout.activity_music_player);
		} catch (Exception e) {
		}

		try {
			ActionBarEx ab = (ActionBarEx) findViewById(R.id.actionBar);
			ab.setTitle(R.string.music_player);
			// Action bar ids 0 and 1 are delivered as messages to the same handler.
			ab.setHomeAction(new IntentAction(handler, 0,
					R.drawable.btn_back));
			ab.addAction(new IntentAction(handler, 1,
					R.drawable.btn_empty));
		} catch (Exception e) {
		}

		try {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			musicList = (ListView) findViewById(R.id.lvMusic);
			musicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			musicList.setOnItemClickListener(this);
			musicList.setItemsCanFocus(true);
			musicList.setOnItemLongClickListener(this);
			musicList.setOnCreateContextMenuListener(this);

			prevButton = (Button) findViewById(R.id.btnPrev);
			nextButton = (Button) findViewById(R.id.btnNext);
			playButton = (Button) findViewById(R.id.btnPlay);
			pauseButton = (Button) findViewById(R.id.btnPause);
			seekBar = (SeekBar) findViewById(R.id.seekBar);
			nameText = (TextView) findViewById(R.id.txtName);
			totalText = (TextView) findViewById(R.id.txtTotal);
			currentText = (TextView) findViewById(R.id.txtCurrent);

			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			playButton.setOnClickListener(this);
			pauseButton.setOnClickListener(this);

			nameText.setVisibility(View.INVISIBLE);

			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setThumbOffset(1);
			seekBar.setProgress(0);
			// A maximum of 1000 makes progress per-mille, which the position math in rewind,
			// forward and onProgressChanged relies on.
			seekBar.setMax(1000);
		} catch (Exception e) {
		}

		try {
			loadInBackground();
		} catch (Exception e) {
		}
	}

	/**
	 * Depends on onItemLongClick having set selectedPath; if it is null the exception is swallowed
	 * and the menu stays empty.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		try {
			if (view == musicList) {
				String name = null;
				int index = selectedPath.lastIndexOf(File.separator) + 1;
				if (index > 0 && index < selectedPath.length()) {
					name = selectedPath.substring(index);

					String str1 = getString(R.string.music_player_delete);
					String str2 = getString(R.string.music_player_cancel);

					menu.setHeaderTitle(name);
					menu.add(0, 0, 0, str1);
					menu.add(0, 1, 1, str2);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Releases any existing player and clears resumePosition so that play() always starts the
	 * tapped track from the beginning.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			currentIndex = position;

			adapter.setSelectedIndex(currentIndex);
			adapter.notifyDataSetChanged();

			Log.d(tag, String.format("m_adapter.setSelectItem(%d): ",
					currentIndex));

			currentPath = musicPaths.get(currentIndex);

			try {
				if (player != null) {
					resumePosition = -1;
					player.stop();
					player.release();
					player = null;
					Log.d(tag, "stop");
				}
			} catch (Exception e) {
			}

			play();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			selectedPath = musicPaths.get(position);
			musicList.showContextMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Back stops playback, clears the app's top activity and finishes with no animation; the key
	 * is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				stop();
				theApp.setTopActivity((Activity) null);
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Only user drags seek; e.g. duration 240000 and progress 250 give 60000 ms, and because
	 * duration is long the product does not overflow an int.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			try {
				int position = (int) (duration * progress / 1000);
				player.seekTo(position);

				String text = formatTime(position);
				currentText.setText(text);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Registers this screen's handler and activity with the app each time it comes to the front.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		try {
			seeking = true;
			handler.removeMessages(4);
		} catch (Exception e) {
		}
	}

	/**
	 * Restarts the refresh one second after the drag ends, removing any queued message 4 first so
	 * only one is pending.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			seeking = false;

			handler.removeMessages(4);
			handler.sendEmptyMessageDelayed(4, 1000);
		} catch (Exception e) {
		}
	}
}
