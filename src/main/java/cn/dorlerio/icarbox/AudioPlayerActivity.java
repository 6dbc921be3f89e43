/*
 * Lists the .3gp recordings under the app's audio folder and plays them through one shared
 * MediaPlayer. List taps, the prev/next/play/pause buttons and the seek bar all lead to play(),
 * pause() or seekTo on mediaPlayer. The fields currentIndex, currentFilePath and resumePosition
 * carry the chosen track and the pause point from one call to the next. The seek bar runs from 0
 * to 1000, and handler message 4 is removed whenever playback stops or the user starts dragging. A
 * long press stores selectedFilePath, which the context menu and the delete dialog then read.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioPlayerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener {

	private final String TAG = "AudioPlayerActivity";
	/**
	 * Index into fileList, or -1 before any track is chosen; setupAdapter turns -1 into 0.
	 */
	int currentIndex = -1;
	/**
	 * Millisecond offset saved by pause(); play() resumes from it only when it is above 0 and a
	 * player exists, and every other path resets it to -1.
	 */
	int resumePosition = -1;

    /**
     * Last track length read from the player; onProgressChanged reuses it, so until one of
     * updateProgress, rewind or forward runs it stays -1.
     */
    private long duration = -1;
	/**
	 * True while the user drags the seek bar, so updateProgress does not move the thumb under the
	 * finger.
	 */
	boolean seeking = false;

	ListView listView = null;

	private Button prevButton = null;
	private Button nextButton = null;
	private Button playButton = null;
	private Button pauseButton = null;
	
	private SeekBar seekBar = null;
	private TextView nameText = null;
	private TextView totalTimeText = null;
	private TextView currentTimeText = null;

	private String currentFilePath = "";
	String selectedFilePath = null;

	ProgressDialog loadingDialog = null;
	AudioListAdapter adapter = null;
	MediaPlayer mediaPlayer = null;
	List<String> fileList = new ArrayList<String>();

	private MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener2(this);

	Handler handler = new AudioPlayerHandler(this);

	/**
	 * Splits whole seconds into parts, e.g. 3725000 ms gives 3725 s, shown as "01:02:05", while
	 * 65000 ms gives "01:05" because zero hours drops that field.
	 */
	private String formatTime(long millis) {
		String result = "";
		try {
			int totalSeconds = (int)(millis / 1000);
			int seconds = totalSeconds % 60;
			int minutes = totalSeconds / 60 % 60;
			int hours = totalSeconds / 3600;
			if (hours > 0) {
				result = String.format("%02d:%02d:%02d", hours, minutes, seconds);
			} else {
				result = String.format("%02d:%02d", minutes, seconds);
			}
		} catch (Exception e) {
			;
		}
		return result;
	}

	// Returns null on success, otherwise an error message
	String deleteAudioFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return filePath + " does not exist.";
		}
		if (!file.isFile()) {
			return filePath + " is not a file.";
		}
		String result = "Delete file error.";
		try {
			if (file.delete()) {
				result = null;
			}
		} catch (Exception e) {
			;
		}
		return result;
	}

	/**
	 * Shows the pause button first, then either resumes the existing player at resumePosition or
	 * releases it and creates a new one for currentFilePath.
	 */
	final void play() {
		try {
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
			File file = new File(currentFilePath);
			if (file.exists() && file.isFile()) {
				String result = null;
				String filePath = currentFilePath;
				// A path with no slash, or one ending in a slash, fails this check, and nothing
				// after the button swap runs.
				int index = filePath.lastIndexOf("/") + 1;
				if ((index > 0) && (index < filePath.length())) {
					result = filePath.substring(index);
					nameText.setText(result);
					nameText.setVisibility(View.VISIBLE);
					handler.sendEmptyMessage(4);
					if ((resumePosition > 0) && (mediaPlayer != null)) {
						mediaPlayer.seekTo(resumePosition);
						mediaPlayer.start();
					} else {
						if (mediaPlayer != null) {
							try {
								resumePosition = -1;
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
								Log.d(TAG, "stop");
							} catch (Exception e) {
								;
							}
						}
						resumePosition = -1;
						// MediaPlayer.create returns null when the file cannot be opened, and the
						// branch below undoes the button and label changes.
						mediaPlayer = MediaPlayer.create(this, Uri.parse(currentFilePath));
						if (mediaPlayer == null) {
							handler.removeMessages(4);
							playButton.setVisibility(View.VISIBLE);
							pauseButton.setVisibility(View.GONE);
							nameText.setVisibility(View.INVISIBLE);
							return;
						}
						mediaPlayer.start();
						// The completion listener is set again on every new player because the
						// previous instance was released.
						mediaPlayer.setOnCompletionListener(completionListener);
						Log.d(TAG, "play");
					}
				}
			}
		} catch (Exception e) {
			;
		}
	}

	/**
	 * Walks folders depth-first, keeping only regular files whose lowercased extension is ".3gp"
	 * and skipping paths already in the list.
	 */
	private void collectAudioFiles(List<String> result, File[] folderFiles) {
		try {
			if ((result != null) && (folderFiles != null) && (folderFiles.length > 0)) {
				for (int i = 0; i < folderFiles.length; i++) {
					File file = folderFiles[i];
					if (file.exists()) {
						if (file.isFile()) {
							String filePath = file.getPath();
							if (getFileExtension(filePath).equals(".3gp")) {
								if (!containsPath(result, filePath)) {
									result.add(filePath);
								}
							}
						}
						if (file.isDirectory()) {
							collectAudioFiles(result, file.listFiles());
						}
					}
				}
			}
		} catch (Exception e) {
			;
		}
	}

	void loadFileList(boolean refresh) {
		try {
			File recordFolder = new File(theApp.getAudioDir(this));
			if (recordFolder.exists() && recordFolder.isDirectory()) {
				// The list is cleared only when the folder has entries, so an empty or missing
				// folder leaves the earlier list in place.
				if ((recordFolder.listFiles() != null) && (recordFolder.listFiles().length > 0)) {
					fileList.clear();
					collectAudioFiles(fileList, recordFolder.listFiles());
					// Case-insensitive order keeps "a.3gp" and "B.3gp" together regardless of
					// case.
					Collections.sort(fileList, String.CASE_INSENSITIVE_ORDER);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	private boolean containsPath(List<String> list, String path) {
		boolean contains = false;
		try {
			if ((list != null) && (path != null)) {
				contains = list.contains(path);
			}
		} catch (Exception e) {
			;
		}
		return contains;
	}

	private String getFileExtension(String filePath) {
		String extension = "";
		try {
			// Takes everything from the last dot, e.g. "/rec/Clip.3GP" gives ".3gp"; a name with
			// no dot gives "".
			int index = filePath.lastIndexOf(".");
			if ((index >= 0) && (index < filePath.length())) {
				extension = filePath.substring(index).toLowerCase();
			}
		} catch (Exception e) {
			;
		}
		return extension;
	}

	final void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				// The saved position lets the next play() seek back here instead of restarting the
				// track.
				resumePosition = mediaPlayer.getCurrentPosition();
				Log.d(TAG, String.format("pause: %d", resumePosition));
			}
		} catch (Exception e) {
			;
		}
	}

	private void back() {
		try {
			handler.removeMessages(4);
		} catch (Exception e) {
			;
		}
	}

	final void playPrevious() {
		try {
			int count = fileList.size();
			if (count >= 1) {
				currentIndex--;
				// Stepping back from index 0 gives -1, which is clamped to 0, so this stops at the
				// first track instead of wrapping.
				currentIndex = ((currentIndex >= 0) && (currentIndex < count)) ? currentIndex : 0;
				handler.sendEmptyMessage(3);
				currentFilePath = fileList.get(currentIndex);
				// Clearing resumePosition makes play() build a fresh player rather than seek
				// within the old track.
				resumePosition = -1;
				play();
			}
		} catch (Exception e) {
			;
		}
	}

	final void playNext() {
		try {
			int count = fileList.size();
			if (count >= 1) {
				currentIndex++;
				// With 3 files, index 2 becomes 3, which is out of range and resets to 0, so the
				// list wraps to the start.
				currentIndex = ((currentIndex >= 0) && (currentIndex < count)) ? currentIndex : 0;
				handler.sendEmptyMessage(3);
				currentFilePath = fileList.get(currentIndex);
				resumePosition = -1;
				play();
			}
		} catch (Exception e) {
			;
		}
	}

	private void delete() {
		try {
			if (selectedFilePath != null) {
				new AlertDialog.Builder(this)
					.setTitle(R.string.audio_player_delete)
					.setMessage(R.string.audio_player_delete_audio)
					.setPositiveButton(R.string.audio_player_ok, new AudioPlayerStopClickListener(this))
					.setNegativeButton(R.string.audio_player_cancel, null)
					.create()
					.show();
			}
		} catch (Exception e) {
			;
		}
	}

	// Jumps back by a tenth of the track length
	final long rewind() {
		long time = 0;
		try {
			// If no player exists, the exception is caught and 0 is returned.
			duration = mediaPlayer.getDuration();
			// Example: duration 200000 and position 15000 give 15000 - 20000 = -5000, which is
			// clamped to 0, and the seek bar goes to 0.
			time = mediaPlayer.getCurrentPosition() - (duration / 10);
			time = (time < 0) ? 0 : time;
			mediaPlayer.seekTo((int)time);
			if (duration > 0) {
				// Progress is in thousandths of the track because the seek bar max is 1000, e.g.
				// 50000 of 200000 gives 250.
				long pos = 1000 * time / duration;
				seekBar.setProgress((int)pos);
			}
			currentTimeText.setText(formatTime(time));
			totalTimeText.setText(formatTime(duration));
		} catch (Exception e) {
			time = 0;
		}
		return time;
	}

	final long updateProgress() {
		long time = 0;
		try {
			if (!seeking) {
				duration = mediaPlayer.getDuration();
				long current = mediaPlayer.getCurrentPosition();
				if (duration > 0) {
					long pos = 1000 * current / duration;
					seekBar.setProgress((int)pos);
				}
				currentTimeText.setText(formatTime(current));
				totalTimeText.setText(formatTime(duration));
				time = current;
			}
		} catch (Exception e) {
			;
		}
		return time;
	}

	// Jumps forward by a tenth of the track length
	final long forward() {
		long time = 0;
		try {
			duration = mediaPlayer.getDuration();
			time = mediaPlayer.getCurrentPosition() + (duration / 10);
			// Example: position 190000 plus 20000 of a 200000 track gives 210000, which is clamped
			// to 200000, so progress reads 1000.
			time = (time > duration) ? duration : time;
			mediaPlayer.seekTo((int)time);
			if (duration > 0) {
				long pos = 1000 * time / duration;
				seekBar.setProgress((int)pos);
			}
			currentTimeText.setText(formatTime(time));
			totalTimeText.setText(formatTime(duration));
		} catch (Exception e) {
			time = 0;
		}
		return time;
	}

	final void setupAdapter() {
		try {
			if (fileList.size() >= 1) {
				// The highlighted row follows currentIndex, so a list loaded before any choice
				// starts on the first file.
				currentIndex = (currentIndex == -1) ? 0 : currentIndex;
				currentFilePath = fileList.get(currentIndex);
				adapter = new AudioListAdapter(this, fileList);
				adapter.setSelectedPosition(currentIndex);
				if (listView != null) {
					listView.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	final void loadInBackground() {
		try {
			String title = "";
			String message = getString(R.string.audio_wait_load);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Any dialog left from an earlier load is dismissed first so that only one stays on
			// screen.
			loadingDialog = ProgressDialog.show(this, title, message);
			new AudioPlayerLoadThread(this).start();
		} catch (Exception e) {
			;
		}
	}

	final void stop() {
		try {
			// back() removes pending message 4 before the player is released.
			back();
			if (mediaPlayer != null) {
				resumePosition = -1;
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.d(TAG, "stop");
			}
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() ==  R.id.btnPlay) {
			play();
		}
		if (v.getId() ==  R.id.btnPause) {
			pause();
		}
		if (v.getId() ==  R.id.btnPrev) {
			playPrevious();
		}
		if (v.getId() ==  R.id.btnNext) {
			playNext();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Id 0 is the delete entry added in onCreateContextMenu; id 1 falls through with no
		// action.
		switch(item.getItemId()) {
			case 0:
				delete();
				break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_audio_player);
		} catch (Exception e) {
			;
		}

		try {
			ActionBarEx actionBar = (ActionBarEx)findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.audio_player);
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.btn_empty));
		} catch (Exception e) {
			;
		}

		try {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			listView = (ListView)findViewById(R.id.lvAudio);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(this);
			listView.setItemsCanFocus(true);
			listView.setOnItemLongClickListener(this);
			listView.setOnCreateContextMenuListener(this);

			prevButton = (Button)findViewById(R.id.btnPrev);
			nextButton = (Button)findViewById(R.id.btnNext);
			playButton = (Button)findViewById(R.id.btnPlay);
			pauseButton = (Button)findViewById(R.id.btnPause);

			seekBar = (SeekBar)findViewById(R.id.seekBar);
			nameText = (TextView)findViewById(R.id.txtName);
			totalTimeText = (TextView)findViewById(R.id.txtTotal);
			currentTimeText = (TextView)findViewById(R.id.txtCurrent);

			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			playButton.setOnClickListener(this);
			pauseButton.setOnClickListener(this);

			nameText.setVisibility(View.INVISIBLE);

			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setThumbOffset(1);
			seekBar.setProgress(0);
			// A max of 1000 gives the per-mille scale used by rewind, forward, updateProgress and
			// onProgressChanged.
			seekBar.setMax(1000);
		} catch (Exception e) {
			;
		}

		try {
			loadInBackground();
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			if (v == listView) {
				// selectedFilePath is set by onItemLongClick just before the menu opens; the
				// header shows only the part after the last separator.
				int index = selectedFilePath.lastIndexOf(File.separator) + 1;
				if ((index > 0) && (index < selectedFilePath.length())) {
					String title = selectedFilePath.substring(index);
					String delete = getString(R.string.music_player_delete);
					String cancel = getString(R.string.music_player_cancel);
					menu.setHeaderTitle(title);
					menu.add(0, 0, Menu.NONE, delete);
					menu.add(0, 1, Menu.FIRST, cancel);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			currentIndex = position;
			adapter.setSelectedPosition(currentIndex);
			adapter.notifyDataSetChanged();
			Log.d(TAG, String.format("m_adapter.setSelectItem(%d): ", currentIndex));
			currentFilePath = fileList.get(currentIndex);
			try {
				// Releasing the old player and clearing resumePosition makes play() open the
				// tapped file from the start.
				if (mediaPlayer != null) {
					resumePosition = -1;
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					Log.d(TAG, "stop");
				}
			} catch (Exception e) {
				;
			}
			play();
		} catch (Exception e) {
			;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			selectedFilePath = fileList.get(position);
			listView.showContextMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				stop();
				// The app's top-activity entry is cleared before finishing, and the zero
				// transitions remove the exit animation.
				theApp.setTopActivity((Activity)null);
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
				;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			try {
				// Maps thumb position to milliseconds, e.g. duration 200000 and progress 250 give
				// 50000.
				int pos = (int)(duration * progress / 1000);
				mediaPlayer.seekTo(pos);
				String text = formatTime(pos);
				currentTimeText.setText(text);
			} catch (Exception e) {
				;
			}
		}
	}

	@Override
    public synchronized void onResume() {
		super.onResume();
		// The handler and this activity are registered with theApp on every resume.
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		try {
			seeking = true;
			handler.removeMessages(4);
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		try {
			seeking = false;
			handler.removeMessages(4);
			// Message 4 is posted again after one second, and the earlier removal keeps only one
			// copy queued.
			handler.sendEmptyMessageDelayed(4, 1000);
		} catch (Exception e) {
			;
		}
	}

}
