/*
 * A local music player screen that collects audio file paths under the app's music folder, sorts
 * them, and plays them through one MediaPlayer. The list, the buttons and the seek bar all drive
 * that player through shared state. currentIndex and currentPath name the track, and seekPosition
 * holds a paused position. A track change sets the index and path, releases the old player and
 * calls play(). play() either resumes a paused player or creates a new one. The play mode stored
 * in UserSession picks the next or previous index, and progress is refreshed through
 * MSG_UPDATE_PROGRESS messages sent to the handler.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.helper.UserSession;

@SuppressLint({ "HandlerLeak", "DefaultLocale" })
public class MusicNewPlayerActivity extends StackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * 日志前缀
	 */
	private final String logTag = "MusicNewPlayerActivity";

	// handler message that refreshes the playing progress
	private static final int MSG_UPDATE_PROGRESS = 4;

	String musicTitle;

	// Index into musicFiles of the current track; -1 means none is chosen yet, and setupMusicList
	// turns that into 0.
	int currentIndex = -1;
	// Millisecond position saved by pause(); -1 means nothing is saved, so play() creates a fresh
	// player instead of resuming.
	int seekPosition = -1;
	// Track length in ms, cached by updateProgress, forward and seekBackward. onProgressChanged
	// turns seek bar values into times with it, so it stays -1 until one of those has run.
	private long duration = -1;
	// True while the user drags the seek bar, so updateProgress does not move the thumb under the
	// finger.
	boolean isSeeking = false;
	boolean isReady = false;

	ListView musicList = null;

	private Button backButton = null;
	private Button modeButton = null;
	private Button shareButton = null;
	private Button prevButton = null;
	private Button nextButton = null;
	private Button playButton = null;
	private Button pauseButton = null;

	private SeekBar progressBar = null;
	private TextView nameText = null;
	private TextView totalTimeText = null;
	private TextView currentTimeText = null;
	private String currentPath = "";
	String selectedPath = null;

	ProgressDialog loadingDialog = null;
	MusicListAdapter listAdapter = null;
	MusicNewPlayerReceiver receiver;
	MusicNewPlayerPhoneStateListener phoneListener;

	MediaPlayer mediaPlayer = null;

	// Full paths of playable files, sorted case-insensitively; list positions and currentIndex
	// refer to this order.
	List<String> musicFiles = new ArrayList<String>();

	// Play mode code as stored in UserSession: null or "" and "02" step through the list, "01"
	// repeats one track, "03" picks at random.
	private String playMode = null;


	private ScrollView scrollView = null;
	private LinearLayout scrollContent = null;
	private UserSession settings = UserSession.getInstance();



	// Returns -1 only when the list is empty. Otherwise, for mode "next" or "pre", it returns the
	// index to play under playMode. Out-of-range steps reset to 0. With 5 tracks and currentIndex
	// 4, "next" gives 5, which becomes 0. An unknown playMode or mode string returns currentIndex
	// unchanged.
	private int computeIndex(String mode){
		int count = musicFiles.size();
		if (count < 1){
			return -1;
		}
		int result = currentIndex;
		
		if (mode.equals("next")){
			if (playMode == null){
				result++;
				if (result < 0 || result >= count){
					result = 0;
				}
				return result;
			}
			
			if (playMode.equals("")){
				// 顺序播放
				result++;
                if (result < 0 || result >= count){
                    result = 0;
                }
                return result;
			}
			else if (playMode.equals("01")){
				// 单曲循环
				return currentIndex;
			}
			else if (playMode.equals("02")){
				// 列表循环
				result++;
                if (result < 0 || result >= count){
                    result = 0;
                }
                return result;
				
			}
			else if (playMode.equals("03")){
				// 随机播放
                result = (int) (count * Math.random());
                
                Log.e("列表长度",String.valueOf(count));
                Log.e("随机位置",String.valueOf(result));
                return result;
			}
		}
		else if (mode.equals("pre")) {
			if (playMode == null){
				// 顺序播放
				result--;
                // Stepping back from index 0 gives -1, which is reset to 0 rather than to the last
                // track, so "pre" stops at the first track.
                if (result < 0 || result >= count){
                    result = 0;
                }
                return result;
			}
			if (playMode.equals("")){
				// 顺序播放
				result--;
                if (result < 0 || result >= count){
                    result = 0;
                }
                return result;
			}
			else if (playMode.equals("01")){
				// 单曲循环
				return currentIndex;
			}
			else if (playMode.equals("02")){
				// 列表循环
				result--;
                if (result < 0 || result >= count){
                    result = 0;
                }
                return result;
			}
			else if (playMode.equals("03")){
				// Math.random() lies in [0,1), so the cast gives 0..count-1. For example, count 5
				// and 0.93 give 4. The current track can be picked again, and the "next" branch
				// uses the same formula.
				result = (int) (count * Math.random());

				return result;
			}
				
		}
		return result;
	}

	// Turns milliseconds into mm:ss, or hh:mm:ss once an hour is reached. 65000 gives "01:05", and
	// 3723000 gives 3723 s, which is "01:02:03". Fractions of a second are dropped.
	private String formatTime(long ms){
		String text = "";
		try{
			int time = (int) (ms / 1000);
			int second = time % 60;
			int minute = (time / 60) % 60;
			int hour = time / 3600;
			if (hour > 0){
				text = String.format("%02d:%02d:%02d", hour, minute, second);
			}
			else{
				text = String.format("%02d:%02d", minute, second);
			}
		}
		catch (Exception ex){
		}
		return text;
	}

	// Reloads playMode from the session on every call, so the field always matches what onClick
	// just saved. A stored value other than the known codes leaves the button drawable as it was.
	private void updatePlayModeButton(){
		try{
			playMode = settings.getPlayMode();
			Log.e("type",playMode+"模式");
			Log.e("size",String.valueOf(musicFiles.size()));
			if (playMode == null){
				modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_loop));
			}
			else if(playMode.equals("")){
				modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_loop));
			}
			else if (playMode.equals("01")){
				modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_one));
			}
			else if (playMode.equals("02")){
				modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_loop));
			}
			else if (playMode.equals("03")){
				modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play_btn_random));
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// Marks the media row whose DATA column equals path as a ringtone and makes it the default
	// ringtone. Only type 11 sets any flags or the default. Nothing happens when no row matches
	// the path.
	void setAsRingtone(String path, int type){
        ContentValues values = new ContentValues();
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        // The content URI for the path's storage volume is queried by exact file path.
        Cursor cursor = this.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] {path}, null);
        if (cursor.moveToFirst() && cursor.getCount() > 0){
        	String id = cursor.getString(0);
        	switch(type){
        		case 11:
        			{
        				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    	    		    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
    	    		    values.put(MediaStore.Audio.Media.IS_ALARM, false);
    	    		    values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        			}
        			break;
        		
        	}
        	getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        	// The first column of the matched row is parsed as a number and appended to the
        	// collection URI to address that single entry.
        	Uri newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
        	
        	switch (type){
        		case 11:
        			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        			break;
        	}
        	
        }
	}
	
	// Walks files depth-first and appends each file whose lowercased extension is .mp3, .wav, .wma
	// or .ogg, skipping paths already in list. An exception is caught outside the loop, so it ends
	// the scan of the remaining entries at that level.
	private void collectMusicFiles(List<String> list, File[] files){
		try{
			if (list == null || files == null){
				return;
			}
			if (files.length <= 0){
				return;
			}
			for (int index = 0; index < files.length; index++){
				File file = files[index];
				if (!file.exists()){
					continue;
				}
				if (file.isFile()){
					String path = file.getPath();
					String ext = getFileExtension(path);
					if (ext.equals(".mp3") || ext.equals(".wav") || ext.equals(".wma") || ext.equals(".ogg")){
						if (!listContains(list, path)){
							list.add(path);
						}
					}
				}
				if (file.isDirectory()){
					// A null from listFiles() on an unreadable folder is absorbed by the null
					// check at the top of the recursive call.
					collectMusicFiles(list, file.listFiles());
				}
			}
		}
		catch (Exception ex){
		}
	}

	// Rebuilds musicFiles from the app's music folder. If the folder is missing or empty, the
	// previous list is kept untouched.
	void loadMusicList (boolean loadCurrent){
		try{
			String dir = theApp.getMusicDir(this);
			File folder = new File(dir);
			if (folder.exists() && folder.isDirectory()){
				File[] list = folder.listFiles();
				if (list != null && list.length > 0){
					// The list is cleared only after the folder is known to have entries, so a
					// failed listing never empties the player.
					musicFiles.clear();
					collectMusicFiles(musicFiles, folder.listFiles());
					// Sorting after collection fixes the order that currentIndex and the list
					// adapter rely on.
					Collections.sort(musicFiles, String.CASE_INSENSITIVE_ORDER);
				}
			}
		}
		catch (Exception ex){
		}
	}

	private boolean listContains(List<String> list, String value){
		boolean result = false;
		if (list == null || value == null){
			return result;
		}
		try{
			result = list.contains(value);
		}
		catch (Exception ex){
		}
		return result;
	}

	// Returns null on success, or a short message naming why the file could not be removed. A
	// false result or exception from delete() keeps the generic error text.
	final String deleteMusicFile(String file){
		String result = null;
		File del = new File(file);
		if (!del.exists()){
			result = String.format("%s does not exist.", file);
		}
		else if (!del.isFile()){
			result = String.format("%s is not a file.", file);
		}
		else{
			result = "Delete file error.";
			try{
				if (del.delete()){
					result = null;
				}
			}
			catch (Exception ex){
			}
		}
		return result;
	}

	// Starts playback of currentPath, switching the visible button to pause first. If the file is
	// missing, or its path has no separator or ends in one, it returns with the buttons already
	// switched.
	final void play(){
		try{
			boolean start = true;

			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			if (mediaPlayer != null && mediaPlayer.isPlaying()){
                mediaPlayer.stop();
			}

			File musicFile = new File(currentPath);
			if (!musicFile.exists()||!musicFile.isFile()){
				return;
			}
			String name = currentPath;
		    // Index just past the last separator. 0 means no separator, and length means a
		    // trailing separator, and both leave no file name to show.
		    int start2 = name.lastIndexOf(File.separator) + 1;
		    if (start2 <= 0 || start2 >= name.length()){
		    	return;
		    }
		    String fileName = name.substring(start2);
		    // Drops the last four characters, which strips the four-character extensions that
		    // collectMusicFiles accepts, such as ".mp3".
		    fileName = fileName.substring(0, fileName.length() - 4);
		    nameText.setText(fileName);
		    nameText.setVisibility(View.VISIBLE);
			// Starts the progress refresh cycle before the player is created or resumed.
			handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

			// Resume path: after pause() saved a position, the existing player seeks there and
			// continues instead of being recreated.
			if (seekPosition > 0 && mediaPlayer != null){
				mediaPlayer.seekTo(seekPosition);
				mediaPlayer.start();
				start = false;
			}

			if (start){
	         	try{
			        if (mediaPlayer != null){
			        	seekPosition = -1;
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        Log.d(logTag, "stop");
			        }
			    }
	         	catch (Exception ex){
	         	}
			    // Reset so that a later pause/play pair saves and uses only a new position.
			    seekPosition = -1;
                // MediaPlayer.create returns null when the file cannot be opened; start() then
                // throws and the outer catch shows the play button again.
                mediaPlayer = MediaPlayer.create(this, Uri.parse(currentPath));
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(completionListener);
                Log.d(logTag, "play");
			}
		}
		catch (Exception ex){
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
		}
	}

	// Stops the periodic progress refresh by dropping queued update messages.
	private void back(){
		try{
			handler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		catch (Exception ex){

		}
	}

	// Returns the lowercased text from the last dot, dot included. "/a/Song.MP3" gives ".mp3", and
	// a path with no dot gives "".
	private String getFileExtension(String path){
        String result = "";
        try{
            int pos = path.lastIndexOf(".");
            if (pos < 0 || pos >= path.length()){
                return result;
            }
            result = path.substring(pos).toLowerCase();
        }
        catch (Exception ex){
        }
        return result;
    }

	// Pauses and stores the current position in seekPosition, which play() later uses to resume
	// the same player.
	final void pause(){
		try{
			if (mediaPlayer != null){
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
			    pauseButton.setVisibility(View.GONE);

			    seekPosition = mediaPlayer.getCurrentPosition();
                Log.d(logTag, String.format("pause: %d", seekPosition));
			}
		}
		catch (Exception ex){
		}
	}

	// Moves to the index chosen by computeIndex("pre") and restarts playback. An empty list
	// returns -1 and leaves everything as it was.
	final void playPrevious(){
		try{
			int index = computeIndex("pre");
			if (index != -1) {
				currentIndex = index;
				handler.sendEmptyMessage(3);
				currentPath = musicFiles.get(currentIndex);
				
				// The old player is released and seekPosition cleared, so play() builds a new
				// player for the new path instead of resuming the old track.
				try{
					if (mediaPlayer != null){
						seekPosition = -1;
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
						Log.d(logTag, "stop");
					}
				}
				catch (Exception ex){
				}
				play();
			}
		}
		catch (Exception ex){
		}
	}

	// Needs selectedPath, which a long press sets. The confirmation's OK button hands the work to
	// MusicNewPlayerDeleteListener.
	final void delete(){
		try{
			if (selectedPath != null){
				new AlertDialog.Builder(this).setTitle(R.string.music_player_delete).setMessage(R.string.music_player_delete_music).setPositiveButton(R.string.music_player_ok, new MusicNewPlayerDeleteListener(this)).setNegativeButton(R.string.music_player_cancel, null).create().show();
			}
		}
		catch (Exception ex){
		}
	}

	// Same flow as playPrevious, but with computeIndex("next"). In mode "01" the same track is
	// restarted from the start.
	final void playNext(){
		try{
			Log.e("next","next");
			int index = computeIndex("next");
			if (index != -1) {
				currentIndex = index;
				handler.sendEmptyMessage(3);
				currentPath = musicFiles.get(currentIndex);
				
				try{
					if (mediaPlayer != null){
						seekPosition = -1;
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
						Log.d(logTag, "stop");
					}
				}
				catch (Exception ex){
				}
                play();
			}
		}
		catch (Exception ex){
		}
	}

	// Jumps back by a tenth of the track length, clamped at 0. With a duration of 200000 and a
	// position of 50000, it seeks to 30000. It returns the new position, or 0 if there is no
	// player.
	final long seekBackward(){
		long result = 0;
		try {
            duration = mediaPlayer.getDuration();
            result = mediaPlayer.getCurrentPosition();
            result -= duration / 10;
            if (result < 0){
                result = 0;
            }
            mediaPlayer.seekTo((int)result);

            if (duration > 0){
                // The seek bar runs 0..1000. 30000 of 200000 ms gives 150.
                long pos = 1000L * result / duration;
                progressBar.setProgress((int)pos);
            }

            currentTimeText.setText(formatTime(result));
            totalTimeText.setText(formatTime(duration));
        }
        catch (Exception ex){
            result = 0;
        }
		return result;
	}

	// Jumps forward by a tenth of the track length, clamped at the duration. With a duration of
	// 200000 and a position of 190000, it seeks to 200000.
	final long forward(){
		long result = 0;
		try {
            duration = mediaPlayer.getDuration();
            result = mediaPlayer.getCurrentPosition();
            result += duration / 10;
            if (result > duration){
                result = duration;
            }
            mediaPlayer.seekTo((int)result);

            if (duration > 0){
                long pos = 1000L * result / duration;
                progressBar.setProgress((int)pos);
            }

            currentTimeText.setText(formatTime(result));
            totalTimeText.setText(formatTime(duration));
        }
        catch (Exception ex){
            result = 0;
        }
		return result;
	}

	// Reads the player's position and duration into the seek bar and the time labels, unless the
	// user is dragging. It also caches duration for onProgressChanged, and it returns 0 when there
	// is no player.
	final long updateProgress () {
		long result = 0;
		try{
			if (!isSeeking){
                duration = mediaPlayer.getDuration();
                result = mediaPlayer.getCurrentPosition();

                if (duration > 0){
                    long pos = 1000L * result / duration;
                    progressBar.setProgress((int)pos);
                }

                currentTimeText.setText(formatTime(result));
                totalTimeText.setText(formatTime(duration));
            }
		}
		catch (Exception ex){
			result = 0;
		}
		return result;
	}


	// Binds musicFiles to the list and selects currentIndex, defaulting to the first track. An
	// empty list leaves the adapter unset.
	final void setupMusicList(){
		try{
			if (musicFiles.size() >= 1){
				if (currentIndex == -1){
					currentIndex = 0;
				}
				currentPath = musicFiles.get(currentIndex);
				listAdapter = new MusicListAdapter(this, musicFiles);
				listAdapter.setSelectedIndex(currentIndex);
				if (musicList != null){
					musicList.setAdapter(listAdapter);
				}
			}
		}
		catch (Exception ex){
		}
	}

	// Shows a cancelable wait dialog, dismissing any earlier one so only one is open, then starts
	// the loader thread with this activity.
	final void startLoading(){
		try{
			String wait = getString(R.string.music_wait_load);
			if (loadingDialog != null){
                loadingDialog.dismiss();
			}
			loadingDialog = ProgressDialog.show(MusicNewPlayerActivity.this, "", wait);
			loadingDialog.setCancelable(true);
			MusicNewPlayerLoadThread loadFolder = new MusicNewPlayerLoadThread(this);
			loadFolder.start();
		}
		catch (Exception ex){
		}
	}

	// Stops the progress refresh and releases the player. Afterwards play() creates a new player
	// from currentPath.
	final void stop(){
		try{
			back();
			if (mediaPlayer != null){
				seekPosition = -1;
	            mediaPlayer.stop();
	            mediaPlayer.release();
	            mediaPlayer = null;
                Log.d(logTag, "stop");
	        }
		}
		catch (Exception ex){
		}
	}

	// Undoes the receiver and phone-listener registrations made in onCreate after releasing the
	// player.
	@Override
	protected void onDestroy() {
		stop();
		unregisterReceiver(receiver);
		((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	public void onClick(View v){
		if (v.getId() == R.id.btnPlay){
			play();
		}
		if (v.getId() == R.id.btnPause){
			pause();
		}
		if (v.getId() == R.id.btnPrev){
			playPrevious();
		}
		if (v.getId() == R.id.btnNext){
			playNext();
		}

		if (v.getId() == R.id.btnplayback){
			if (mediaPlayer != null && mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
			finish();
		}

		// Each press cycles the mode: null or "" to "03", "01" to "02", "02" to "03", and "03" to
		// "01". The new mode is saved to the session and the button icon is updated.
		if (v.getId() == R.id.btn_play_modle){
			if (playMode == null){
				playMode = "03";
				settings.setPlayMode(playMode);
				updatePlayModeButton();
			}
			else if (playMode.equals("")){
				playMode = "03";
				settings.setPlayMode(playMode);
				updatePlayModeButton();
			}
			else if (playMode.equals("01")){
				playMode = "02";
				settings.setPlayMode(playMode);
				updatePlayModeButton();
			}
			else if (playMode.equals("02")){
				playMode = "03";
				settings.setPlayMode(playMode);
				updatePlayModeButton();
			}
			else if (playMode.equals("03")){
				playMode = "01";
				settings.setPlayMode(playMode);
				updatePlayModeButton();
			}
		}
	}

	// Menu item 0 is the delete entry added in onCreateContextMenu. Item 1, cancel, needs no
	// action here.
	public boolean onContextItemSelected (MenuItem item){
		switch (item.getItemId()){
	    	case 0:
	    		delete();
	    		break;
		}
	    return super.onContextItemSelected(item);
	}

	// Sets up the layout, the list and control listeners, the seek bar scale and the play-mode
	// icon. It then starts loading files and listens for the app's music broadcast and for
	// call-state changes.
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_newmusic_player);
		}
		catch (Exception ex){
		}

		try{
			scrollView = (ScrollView)findViewById(R.id.scrView);
			scrollContent = (LinearLayout)findViewById(R.id.layScrView);

			LinearLayout layDest = (LinearLayout)findViewById(R.id.layDest);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bm_dest_enter_translate);
			layDest.startAnimation(anim);
		}
		catch (Exception ex){
			Log.d(logTag, ex.toString());
		}

		try{
	        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}

		try{
			musicList = (ListView)findViewById(R.id.listmusic);
			musicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			musicList.setOnItemClickListener(this);
			musicList.setItemsCanFocus(true);
			musicList.setOnItemLongClickListener(this);
			musicList.setOnCreateContextMenuListener(this);

			backButton = (Button)findViewById(R.id.btnplayback);
			modeButton = (Button)findViewById(R.id.btn_play_modle);
			shareButton = (Button)findViewById(R.id.btn_share);
			prevButton = (Button)findViewById(R.id.btnPrev);
			nextButton = (Button)findViewById(R.id.btnNext);

			playButton = (Button)findViewById(R.id.btnPlay);
			pauseButton = (Button)findViewById(R.id.btnPause);

			progressBar = (SeekBar)findViewById(R.id.seekBar);
			nameText = (TextView)findViewById(R.id.txtName);
			totalTimeText = (TextView)findViewById(R.id.txtTotal);
			currentTimeText = (TextView)findViewById(R.id.txtCurrent);

			prevButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);

			playButton.setOnClickListener(this);
			pauseButton.setOnClickListener(this);

			nameText.setVisibility(View.INVISIBLE);

			progressBar.setOnSeekBarChangeListener(this);
			progressBar.setThumbOffset(1);
			progressBar.setProgress(0);
			// A 0..1000 range lets progress be written as 1000 * position / duration.
			progressBar.setMax(1000);
		}
		catch (Exception ex){
		}

		try{
			startLoading();
		}
		catch (Exception ex){
		}

		// register receiver
	    receiver = new MusicNewPlayerReceiver(this);
	    // Receives broadcasts with the action "android.intent.music", which are handled by
	    // MusicNewPlayerReceiver.
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("android.intent.music");
	    registerReceiver(receiver, filter);
	    // Must run after modeButton is found above, since it sets that button's drawable.
	    updatePlayModeButton();

	    // listen on the phone state
	    TelephonyManager tel = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		phoneListener = new MusicNewPlayerPhoneStateListener(this);
		tel.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	// Builds the delete or cancel menu for the track stored by the long press, titled with its
	// file name. A path with no separator gets no menu items.
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
	    try{
	    	if (v == musicList){
                int start = 0;
                String name = selectedPath;
                start = name.lastIndexOf(File.separator) + 1;
                if (start > 0 && start < name.length()){
                    String file = name.substring(start);
                    String del = getString(R.string.music_player_delete);
                    String cancel = getString(R.string.music_player_cancel);
                    menu.setHeaderTitle(file);
                    menu.add(0, 0, 0, del);
                    menu.add(0, 1, 1, cancel);
                }
            }
	    }
	    catch (Exception ex){
	    }
	}

	// Plays the tapped track from the start: the selection is highlighted and any current player
	// is released so play() creates a new one.
	public void onItemClick (AdapterView<?> parent, View view, int position, long id){
	    try{
            currentIndex = position;
            listAdapter.setSelectedIndex(currentIndex);
            listAdapter.notifyDataSetChanged();
            Log.d(logTag, String.format("m_adapter.setSelectItem(%d): ", currentIndex));
            currentPath = musicFiles.get(currentIndex);

	    	try{
		        if (mediaPlayer != null){
		        	seekPosition = -1;
	                mediaPlayer.stop();
	                mediaPlayer.release();
	                mediaPlayer = null;
	                Log.d(logTag, "stop");
		        }
		    }
	    	catch (Exception ex){
	    	}
		    play();
	    }
	    catch (Exception ex){
	    }
	}

	// Stores the pressed track for the context menu and returns true, so the press does not also
	// count as a click.
	public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id){
		try{
			selectedPath = musicFiles.get(position);
			musicList.showContextMenu();
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	    return true;
	}

	// Back releases the player, clears the app's top-activity reference and closes with no
	// animation. It always returns true, while other keys go to the default handling.
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK){
	        try{
                stop();
                theApp.setTopActivity((Activity)null);

                if (mediaPlayer != null && mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }

                finish();
                overridePendingTransition(0,0);
            }
            catch (Exception ex){
            }
	    }
	    else{
	    	result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}

	// Only drags by the user seek. The bar value is scaled by the cached duration: 250 of 1000 on
	// a 200000 ms track gives 50000 ms. With no player, play() first creates one from currentPath.
	public void onProgressChanged(SeekBar seekBar, int pos, boolean fromUser){
		if (fromUser){
			try{
                long position = duration * pos / 1000L;

                if (mediaPlayer == null){
                    play();
                    mediaPlayer.seekTo((int)position);
                    mediaPlayer.start();
                }
                else{
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    mediaPlayer.seekTo((int)position);
                    mediaPlayer.start();
                }

                String time = formatTime(position);
                currentTimeText.setText(time);
            }
            catch (Exception ex){
            }
		}
	}

	// Registers this screen's handler and activity with the app object each time it comes to the
	// front.
	public synchronized void onResume(){
		super.onResume();

		theApp.setUiHandler(this.handler);
	    theApp.setTopActivity(this);
	}

	// Stops timed refreshes while dragging so they do not fight the thumb.
	public void onStartTrackingTouch(SeekBar seekBar){
		try{
			isSeeking = true;
			handler.removeMessages(MSG_UPDATE_PROGRESS);
		}
		catch (Exception ex){
		}
	}

	// Drops duplicate queued updates and restarts the refresh cycle one second later.
	public void onStopTrackingTouch(SeekBar seekBar){
		try{
			isSeeking = false;
			handler.removeMessages(MSG_UPDATE_PROGRESS);
			handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
		}
		catch (Exception ex){
		}
	}
	
	// Passed to each player that play() creates, so a finished track triggers the activity's
	// completion handling.
	MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
	// Receives MSG_UPDATE_PROGRESS and message 3 from this screen. onResume also hands it to the
	// app object.
	Handler handler = new MusicNewPlayerHandler(this);


}
