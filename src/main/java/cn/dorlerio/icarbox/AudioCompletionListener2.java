package cn.dorlerio.icarbox;

import android.media.MediaPlayer;
import android.util.Log;

class AudioCompletionListener2 implements MediaPlayer.OnCompletionListener {
    final AudioPlayerActivity activity;

    AudioCompletionListener2(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // The null check skips a completion that arrives after the player was already
            // released.
            if (activity.mediaPlayer != null) {
                activity.resumePosition = -1;
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                Log.d("AudioPlayerActivity", "stop");
                int fileCount = activity.fileList.size();
                // There is no next after the last file: with 3 files, index 2 gives 2 < 2, false.
                // An empty list gives -1.
                if (activity.currentIndex < (fileCount - 1)) {
                    activity.playNext();
                }
            }
        } catch (Exception e) {}
    }
}
