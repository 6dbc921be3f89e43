/*
 * Plays .3gp recordings found by a recursive scan under the app's audio directory, listed sorted
 * in a ListView. A loading dialog is shown while a LoadThread is started. The shared state is
 * currentIndex into playlist, currentPath, savedPosition (the pause offset) and a single
 * MediaPlayer. The player is released and created anew for each new track, and is only paused and
 * resumed within one track. The play mode is kept in UserSession and decides prev/next. The seek
 * bar runs from 0 to 1000, and handler message 4 is posted on play, cancelled while the user drags
 * and re-posted afterwards.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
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

import cn.dorlerio.icarbox.helper.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioNewPlayerActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener {

	private final String tag = "AudioNewPlayerActivity";

	/**
	 * -1 means no track is chosen yet; setupAdapter turns it into 0 once the playlist has entries.
	 */
	int currentIndex = -1;
	/**
	 * Offset in milliseconds captured by pause(); a value above 0 makes play() resume the existing
	 * player instead of recreating it, and every track change resets it to -1.
	 */
	int savedPosition = -1;
	/**
	 * Cached by rewind, forward and syncProgress, and used by onProgressChanged to turn a 0..1000
	 * progress back into milliseconds.
	 */
	private long duration = -1;
	/**
	 * True while the user drags the seek bar, so syncProgress leaves the thumb and times alone.
	 */
	boolean seeking = false;

	private Button playbackButton = null;
	private Button playModeButton = null;
	private Button shareButton = null;
	ListView listView = null;
	private Button prevButton = null;
	private Button nextButton = null;
	private Button playButton = null;
	private Button pauseButton = null;
	private SeekBar seekBar = null;
	private TextView nameText = null;
	private TextView totalText = null;
	private TextView currentText = null;

	private String currentPath = "";// 当前播放的音频的路径(加文件名)
	String longPressPath = null;
	ProgressDialog loadingDialog = null;
	AudioListAdapter adapter = null;
	MediaPlayer mediaPlayer = null;

	/**
	 * Full file paths, without duplicates, sorted case-insensitively by loadPlaylist.
	 */
	List<String> playlist = new ArrayList<String>();

	private UserSession playSettings = UserSession.getInstance();
	private String playMode = null;
	AudioPlayerReceiver receiver;

	/**
	 * Attached to each newly created player right after start().
	 */
	private MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);

	Handler handler = new AudioNewPlayerHandler(this);

	/**
	 * 根据播放模式计算上一个/下一个音频的索引（"01" 单曲，"02" 列表循环，"03" 随机）
	 */
	private int computeIndex(String type) {
		// Returns -1 only for an empty playlist. For example, with size 3 and mode "02", next from
		// index 2 gives 3, which is out of range, so 0; previous from 0 gives -1, which also falls
		// back to 0 rather than wrapping to 2. A null or empty mode moves the same way.
		int ret = 0;
		int size = playlist.size();
		if (size < 1) {
			return -1;
		}
		int temp = currentIndex;
		if (type.equals("next")) {
			if (playMode == null) {
				temp++;
				if (temp < 0 || temp >= size) {
					temp = 0;
				}
				ret = temp;
			} else if (playMode.equals("")) {
				temp++;
				if (temp < 0 || temp >= size) {
					ret = 0;
				} else {
					ret = temp;
				}
			} else if (playMode.equals("01")) {
				ret = currentIndex;
			} else if (playMode.equals("02")) {
				temp++;
				if (temp < 0 || temp >= size) {
					ret = 0;
				} else {
					ret = temp;
				}
			} else if (playMode.equals("03")) {
				// Truncating Math.random()*size keeps the result in 0..size-1, and it may pick the
				// current track again.
				ret = (int) (Math.random() * size);
			} else {
				// Unknown mode codes keep the current track.
				ret = currentIndex;
			}
		} else if (type.equals("pre")) {
			if (playMode == null) {
				temp--;
				if (temp < 0 || temp >= size) {
					ret = 0;
				} else {
					ret = temp;
				}
			} else if (playMode.equals("")) {
				temp--;
				if (temp < 0 || temp >= size) {
					ret = 0;
				} else {
					ret = temp;
				}
			} else if (playMode.equals("01")) {
				ret = currentIndex;
			} else if (playMode.equals("02")) {
				temp--;
				if (temp < 0 || temp >= size) {
					ret = 0;
				} else {
					ret = temp;
				}
			} else if (playMode.equals("03")) {
				ret = (int) (Math.random() * size);
			} else {
				ret = currentIndex;
			}
		} else {
			// Any type other than "next" or "pre" keeps the current index.
			ret = currentIndex;
		}
		return ret;
	}

	private String formatTime(long value) {
		String ret = "";
		try {
			// Works in whole seconds; for example 3725000 ms gives 3725 s, so "01:02:05", while
			// 65000 ms has no hours and gives "01:05".
			int temp = (int) (value / 1000);
			int second = temp % 60;
			int minute = temp / 60 % 60;
			int hour = temp / 3600;
			if (hour > 0) {
				ret = String.format("%02d:%02d:%02d", hour, minute, second);
			} else {
				ret = String.format("%02d:%02d", minute, second);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 更新播放模式按钮的图标
	 */
	private void updatePlayModeButton() {
		try {
			// Reloads the mode from the settings each time, so the playMode field that
			// computeIndex reads matches the stored value. Null and "" get the loop icon, the same
			// as "02"; other codes leave the icon unchanged.
			playMode = playSettings.getPlayMode();
			Log.e("type", playMode+"模式");
			Log.e("size", String.valueOf(playlist.size()));
			if (playMode == null) {
				playModeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn_loop));
			} else if (playMode.equals("")) {
				playModeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn_loop));
			} else if (playMode.equals("01")) {
				playModeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn_one));
			} else if (playMode.equals("02")) {
				playModeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn_loop));
			} else if (playMode.equals("03")) {
				playModeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.play_btn_random));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Depth-first walk: files whose lower-cased extension is ".3gp" are added once each, and
	 * directories are descended into. A null result from listFiles on an unreadable directory ends
	 * that branch through the null check.
	 */
	private void collectAudioFiles(List<String> list, File[] files) {
		try {
			if (list != null && files != null && files.length > 0) {
				for (int j = 0; j < files.length; j++) {
					File file = files[j];
					if (file.exists()) {
						if (file.isFile()) {
							String pathName = file.getPath();
							if (getFileExtension(pathName).equals(".3gp")) {
								if (!listContains(list, pathName)) {
									list.add(pathName);
								}
							}
						}
						if (file.isDirectory()) {
							collectAudioFiles(list, file.listFiles());
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	void loadPlaylist(boolean warn) {
		try {
			String dir = theApp.getAudioDir(this);
			File file = new File(dir);
			// The old playlist is cleared only when the directory exists and has entries;
			// otherwise the previous list stays as it is.
			if (file.exists() && file.isDirectory()) {
				if ((file.listFiles() != null) && (file.listFiles().length > 0)) {

					playlist.clear();
					collectAudioFiles(playlist, file.listFiles());
					// Sorting whole paths orders tracks by folder first and then by file name,
					// ignoring case.
					Collections.sort(playlist, String.CASE_INSENSITIVE_ORDER);

				}
			}
		} catch (Exception e) {
		}
	}

	private boolean listContains(List<String> list, String data) {
		boolean ret = false;
		try {
			if ((list != null) && (data != null)) {
				ret = list.contains(data);
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 删除文件
	 */
	final String deleteAudioFile(String path) {
		String ret = null;
		File file = new File(path);
		if (!file.exists()) {
			ret = path + " does not exist.";
		} else if (!file.isFile()) {
			ret = path + " is not a file.";
		} else {
			ret = "Delete file error.";
			try {
				if (file.delete()) {
					ret = null;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Has two paths. When savedPosition is above 0 and a player exists, it seeks there and
	 * resumes. Otherwise it releases any player and creates a fresh one for currentPath. Nothing
	 * is played when currentPath is not an existing file.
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

			File f = new File(currentPath);
			if (f.exists() && f.isFile()) {
				final String filePath = currentPath;
				// For example "/sdcard/a/rec.3gp" gives the text after the last slash; a path with
				// no slash, or one ending in a slash, is skipped.
				int begin = filePath.lastIndexOf("/") + 1;
				if ((begin > 0) && (begin < filePath.length())) {
					String name = filePath.substring(begin);
					// Drops the last four characters, the ".3gp" extension, so the label shows
					// "rec".
					name = name.substring(0, name.length() - 4);
					nameText.setText(name);
					nameText.setVisibility(View.VISIBLE);
					// Message 4 is posted to the handler when a track starts or resumes.
					handler.sendEmptyMessage(4);

					// 是否继续播放
					boolean needPlay = true;
					if (savedPosition > 0) {
						if (mediaPlayer != null) {
							mediaPlayer.seekTo(savedPosition);
							mediaPlayer.start();
							needPlay = false;
						}
					}

					if (needPlay) {
						try {
							if (mediaPlayer != null) {
								savedPosition = -1;
								mediaPlayer.stop();
								mediaPlayer.release();
								mediaPlayer = null;
								Log.d(tag, "stop");
							}
						} catch (Exception e) {
						}

						savedPosition = -1;
						// MediaPlayer.create prepares synchronously and returns null on failure;
						// the controls then go back to the stopped state.
						mediaPlayer = MediaPlayer.create(this, Uri.parse(currentPath));
						if (mediaPlayer == null) {
							handler.removeMessages(4);
							playButton.setVisibility(View.VISIBLE);
							pauseButton.setVisibility(View.GONE);
							nameText.setVisibility(View.INVISIBLE);
							return;
						}
						mediaPlayer.start();
						// The completion listener belongs to the new player, so it has to be set
						// again after each create().
						mediaPlayer.setOnCompletionListener(completionListener);
						Log.d(tag, "play");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only cancels pending message 4; it does not touch the player.
	 */
	private void back() {
		try {
			handler.removeMessages(4);
		} catch (Exception e) {
		}
	}

	/**
	 * 返回以点开头的文件扩展名（小写）
	 */
	private String getFileExtension(String name) {
		// For example "Song.3GP" gives ".3gp" and a name with no dot gives "". A dot in a folder
		// name, as in "/a.b/file", gives ".b/file", which is not a match.
		String ret = "";
		try {
			int index = name.lastIndexOf(".");
			if (index >= 0 && index < name.length()) {
				ret = name.substring(index).toLowerCase();
			}
		} catch (Exception e) {
		}

		return ret;
	}

	final void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				// Saving the position here is what lets the next play() resume at the same point.
				savedPosition = mediaPlayer.getCurrentPosition();
				Log.d(tag, String.format("pause: %d", savedPosition));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 播放上一个音频
	 */
	final void playPrevious() {
		try {
			int index = computeIndex("pre");
			if (index != -1) {
				currentIndex = index;
				// Message 3 goes out after currentIndex changes but before currentPath and
				// playback are updated.
				handler.sendEmptyMessage(3);
				currentPath = playlist.get(currentIndex);
				// A pause point belongs to the old track: dropped, play() starts the new one.
				savedPosition = -1;
				play();
			}
		} catch (Exception e) {
		}
	}

	final void delete() {
		try {
			// longPressPath is set by onItemLongClick; the positive button hands deletion to
			// DeleteConfirmListener.
			if (longPressPath != null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.audio_player_delete);
				dialog.setMessage(R.string.audio_player_delete_audio);
				dialog.setPositiveButton(R.string.audio_player_ok, new DeleteConfirmListener(this));
				dialog.setNegativeButton(R.string.audio_player_cancel, null);
				dialog.create().show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 播放下一个音频
	 */
	final void playNext() {
		try {
			int index = computeIndex("next");
			if (index != -1) {
				currentIndex = index;
				handler.sendEmptyMessage(3);
				currentPath = playlist.get(currentIndex);
				// A pause point belongs to the old track: dropped, play() starts the new one.
				savedPosition = -1;
				play();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 快退
	 */
	final long rewind() {
		long ret = 0;
		try {
			duration = mediaPlayer.getDuration();
			// Steps back a tenth of the track. For example, with a duration of 200000 and position
			// 30000, the result is 10000 ms, clamped at 0, and the progress is 1000*10000/200000 =
			// 50.
			ret = mediaPlayer.getCurrentPosition() - duration / 10;
			if (ret < 0) {
				ret = 0;
			}
			mediaPlayer.seekTo((int) ret);
			if (duration > 0) {
				// The scale of 1000 matches seekBar.setMax(1000) in onCreate.
				long pos = 1000 * ret / duration;
				seekBar.setProgress((int) pos);
			}
			String time = formatTime(ret);
			currentText.setText(time);

			// total
			time = formatTime(duration);
			totalText.setText(time);
		} catch (Exception e) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * 快进
	 */
	final long forward() {
		long ret = 0;
		try {
			duration = mediaPlayer.getDuration();
			ret = mediaPlayer.getCurrentPosition() + duration / 10;
			// The forward step is a tenth of the duration, clamped at the end of the track.
			if (ret > duration) {
				ret = duration;
			}
			mediaPlayer.seekTo((int) ret);
			if (duration > 0) {
				long pos = 1000 * ret / duration;
				seekBar.setProgress((int) pos);
			}
			String time = formatTime(ret);
			currentText.setText(time);
			// total
			time = formatTime(duration);
			totalText.setText(time);
		} catch (Exception e) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * 同步当前播放进度
	 */
	final long syncProgress() {
		long ret = 0;
		try {
			// Skipped while dragging, so the thumb is not moved under the user's finger.
			if (!seeking) {
				duration = mediaPlayer.getDuration();
				ret = mediaPlayer.getCurrentPosition();
				if (duration > 0) {
					long pos = 1000 * ret / duration;
					seekBar.setProgress((int) pos);
				}
				String time = formatTime(ret);
				currentText.setText(time);
				// total
				time = formatTime(duration);
				totalText.setText(time);
			}
		} catch (Exception e) {
			ret = 0;
		}

		return ret;
	}

	/**
	 * 设置Adapter
	 */
	final void setupAdapter() {
		try {
			// An empty playlist leaves the adapter and currentPath unset.
			if (playlist.size() >= 1) {
				if (currentIndex == -1) {
					currentIndex = 0;
				}
				currentPath = playlist.get(currentIndex);

				adapter = new AudioListAdapter(this, playlist);
				adapter.setSelectedPosition(currentIndex);
				if (listView != null) {
					listView.setAdapter(adapter);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 显示对话框并加载列表
	 */
	final void showLoadingAndLoad() {
		try {
			String loading = getString(R.string.audio_wait_load);
			// Any previous dialog is dismissed so that only one loading dialog is on screen.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			loadingDialog = ProgressDialog.show(this, "", loading);
			new LoadThread(this).start();
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels message 4 and releases the player. Resetting savedPosition means the next play()
	 * creates a fresh player.
	 */
	final void stop() {
		try {
			back();
			if (mediaPlayer != null) {
				savedPosition = -1;
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.d(tag, "stop");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPlay) {
			play();
		}
		if (v.getId() == R.id.btnPause) {
			pause();
		}
		if (v.getId() == R.id.btnPrev) {
			playPrevious();
		}
		if (v.getId() == R.id.btnNext) {
			playNext();
		}
		if (v.getId() == R.id.btn_audioback) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			}
			finish();
		}
		// The mode button cycles 01 to 02 to 03 and back to 01; a null or empty mode jumps to 03.
		// Each step is saved to the session and the icon is refreshed.
		if (v.getId() == R.id.btn_play_modle) {
			if (playMode == null) {
				playMode = "03";
				playSettings.setPlayMode(playMode);
				updatePlayModeButton();
			} else if (playMode.equals("")) {
				playMode = "03";
				playSettings.setPlayMode(playMode);
				updatePlayModeButton();
			} else if (playMode.equals("01")) {
				playMode = "02";
				playSettings.setPlayMode(playMode);
				updatePlayModeButton();
			} else if (playMode.equals("02")) {
				playMode = "03";
				playSettings.setPlayMode(playMode);
				updatePlayModeButton();
			} else if (playMode.equals("03")) {
				playMode = "01";
				playSettings.setPlayMode(playMode);
				updatePlayModeButton();
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Item 0 is the Delete entry added in onCreateContextMenu; item 1, Cancel, does nothing.
		case 0:
			delete();
			break;
		case 1:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_newaudio_player);
		} catch (Exception e) {
		}

		try {// 设置调节声音的键
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			listView = (ListView) findViewById(R.id.lvAudio);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(this);
			listView.setItemsCanFocus(true);
			listView.setOnItemLongClickListener(this);
			listView.setOnCreateContextMenuListener(this);

			playbackButton = (Button) findViewById(R.id.btnplayback);
			playModeButton = (Button) findViewById(R.id.btn_play_modle);
			shareButton = (Button) findViewById(R.id.btn_share);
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
			// Progress is measured in thousandths of the track.
			seekBar.setMax(1000);

		} catch (Exception e) {
		}

		try {
			showLoadingAndLoad();
		} catch (Exception e) {
		}

		// Registered for the "android.intent.audio" action here and unregistered in onDestroy; the
		// two calls must stay paired.
		receiver = new AudioPlayerReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.audio");
		registerReceiver(receiver, filter);

		// Also loads playMode from the session, which computeIndex needs before the first
		// prev/next.
		updatePlayModeButton();

	}

	@Override
	protected void onDestroy() {
		// Releases the player before the receiver is removed and the activity is destroyed.
		stop();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuinfo) {
		super.onCreateContextMenu(menu, v, menuinfo);
		try {
			if (v == listView) {
				// The menu header is the file name after the last separator; a path without a
				// separator gets no menu items.
				int begin = longPressPath.lastIndexOf(File.separator) + 1;
				if ((begin > 0) && (begin < longPressPath.length())) {
					String name = longPressPath.substring(begin);
					String deleteString = getString(R.string.music_player_delete);
					String cancelString = getString(R.string.music_player_cancel);
					menu.setHeaderTitle(name);
					menu.add(Menu.NONE, 0, Menu.NONE, deleteString);
					menu.add(Menu.NONE, 1, 1, cancelString);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Releasing the player and resetting savedPosition makes play() start the chosen track
			// from the beginning, even when it is the current one.
			currentIndex = position;
			adapter.setSelectedPosition(currentIndex);
			adapter.notifyDataSetChanged();

			Log.d(tag, String.format("m_adapter.setSelectItem(%d): ", currentIndex));
			currentPath = playlist.get(currentIndex);

			try {
				if (mediaPlayer != null) {
					savedPosition = -1;
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
					Log.d(tag, "stop");
				}
			} catch (Exception e) {
			}
			play();
		} catch (Exception e) {
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The path is stored before the context menu opens, because both the menu header and
			// delete() read it; returning true consumes the long press.
			longPressPath = playlist.get(position);
			listView.showContextMenu();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				stop();
				// Clears the top activity, mirroring onResume, which sets it.
				theApp.setTopActivity(null);
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				}
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the user seek; the setProgress calls from syncProgress, rewind and forward
		// arrive with fromUser false. For example, with a duration of 200000 and progress 250, the
		// seek goes to 50000 ms.
		if (fromUser) {
			try {
				int position = (int) (duration * progress / 1000);
				if (mediaPlayer != null) {
					mediaPlayer.seekTo(position);
				}
				if (mediaPlayer == null) {
					play();
					mediaPlayer.seekTo(position);
					mediaPlayer.start();
				} else {
					playButton.setVisibility(View.GONE);
					pauseButton.setVisibility(View.VISIBLE);
					mediaPlayer.seekTo(position);
					mediaPlayer.start();
				}
				String timeString = formatTime(position);
				currentText.setText(timeString);
			} catch (Exception e) {
			}

		}
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Makes this screen the target of the app's UI messages and its top activity while it is
		// shown.
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		try {
			seeking = true;
			// Pending message 4 is dropped for the length of the drag.
			handler.removeMessages(4);
		} catch (Exception e) {
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		try {
			seeking = false;
			handler.removeMessages(4);
			// Message 4 is re-posted one second after the drag ends.
			handler.sendEmptyMessageDelayed(4, 1000);
		} catch (Exception e) {
		}
	}

}
