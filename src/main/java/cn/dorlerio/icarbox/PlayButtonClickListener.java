package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Starts recording, or downloads the recognized song once singer and song are
 * known.
 * 
 * @see android.view.View.OnClickListener
 */
class PlayButtonClickListener implements View.OnClickListener {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  PlayButtonClickListener(MusicActivity activity) {
    this.activity = activity;
  }

  /**
   * stopping becomes true once TrackInfoRunnable has a complete match. Until then a press toggles
   * recording. After that it downloads, or does nothing when singer or song is empty.
   */
  @Override
  public void onClick(View v) {
    try {
      if (!activity.stopping) {
        activity.toggleRecording();
      } else {
        if (activity.singer != null && activity.singer.length() > 0
            && activity.song != null && activity.song.length() > 0)
          activity.searchAndDownload();
      }
    } catch (Exception e) {
    }
  }

}
