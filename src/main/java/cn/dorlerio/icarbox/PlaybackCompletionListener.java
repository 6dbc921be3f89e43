/*
 * When a track finishes, releases the activity's MediaPlayer, clears its seek position and asks
 * the activity to play the next file while currentIndex is within the list.
 */
package cn.dorlerio.icarbox;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Responds to the completion of media playback.
 * 
 * @see android.media.MediaPlayer.OnCompletionListener
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  // Reference to the owning MusicNewPlayerActivity
  final MusicNewPlayerActivity activity;

  PlaybackCompletionListener(MusicNewPlayerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    try {
      // A null player means it was already released, so a repeated callback does nothing.
      if (null == activity.mediaPlayer)
        return;
      activity.seekPosition = -1;
      activity.mediaPlayer.stop();
      activity.mediaPlayer.release();
      activity.mediaPlayer = null;
      Log.d("MusicNewPlayerActivity", "stop");
      final int musicFiles = activity.musicFiles.size();
      // With three files, currentIndex 0 to 2 calls playNext; an empty list gives -1, so nothing
      // plays.
      if (activity.currentIndex <= musicFiles - 1) {
        activity.playNext();
      }

    } catch (Exception e) {
      Log.e("MusicNewPlayerActivity", "playback completion failed", e);
    }
  }

}
