/*
 * When the player finishes a track, stops and releases it, clears the activity's reference and
 * moves to the next path unless the last one has ended. With 5 paths, index 3 leads to playNext
 * and index 4 just stops, so playback never wraps.
 */
package cn.dorlerio.icarbox;

import android.media.MediaPlayer;
import android.util.Log;

class MusicPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(final MediaPlayer mp) {
        try {
            if (activity.player != null) {
                // resumePosition is reset before release, so a finished track leaves no position
                // to return to.
                activity.resumePosition = -1;
                activity.player.stop();
                activity.player.release();
                activity.player = null;
                Log.d("MusicPlayerActivity", "stop");
                final int playlistSize = activity.musicPaths.size();

                if (activity.currentIndex < (playlistSize - 1)) {
                    activity.playNext();
                }
            }
        } catch (final Exception ex) {
            Log.e("MusicPlayerActivity", "completion handling failed", ex);
        }
    }

    MusicPlayerCompletionListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicPlayerActivity activity;
}
