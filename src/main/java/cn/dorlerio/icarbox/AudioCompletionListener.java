/*
 * Releases the activity's MediaPlayer when a track finishes, clears its saved position, and
 * advances the playlist. Any exception in this sequence is swallowed.
 */
package cn.dorlerio.icarbox;

import android.media.MediaPlayer;
import android.util.Log;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioNewPlayerActivity activity;
	AudioCompletionListener(AudioNewPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		try{
		if (activity.mediaPlayer != null) {
			activity.savedPosition = -1;
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
			//进入播放列表下一首音乐
			Log.d("AudioNewPlayerActivity", "stop");
			int offset = activity.playlist.size();
			// With a playlist of 3, indexes 0 through 2 pass this check and call playNext, while
			// index 3 or higher stops here.
			if (activity.currentIndex <= (offset-1)) {
				activity.playNext();
			}	
		}
		}catch(Exception e){
		}
	}
}
