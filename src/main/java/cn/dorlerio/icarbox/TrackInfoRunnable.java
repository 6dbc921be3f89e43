/*
 * Reports a recognized track on the activity: it stops recording, plays sound 2 and stores the
 * first track's values as the singer and song. It marks the screen as ready to download and
 * appends a dated entry to today's music list. It then sends the labels for display and speech,
 * and resets the microphone controls.
 */
package cn.dorlerio.icarbox;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.voicedragon.musicclient.DoresoMusicTrack;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the singer and song of the recognized track, records them in today's
 * music list and resets the microphone controls.
 * 
 * @see java.lang.Runnable
 */
class TrackInfoRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  private final DoresoMusicTrack[] tracks;

  TrackInfoRunnable(MusicActivity activity, DoresoMusicTrack[] tracks) {
    this.activity = activity;
    this.tracks = tracks;
  }

  @Override
  public void run() {
    activity.recording = false;
    // Message 9 with arg1 2 makes the handler call playSound(2).
    Message msg = activity.handler.obtainMessage();
    msg.arg1 = 2;
    msg.what = 9;
    activity.handler.sendMessage(msg);
    // Only the first track is used, so the array must hold at least one entry.
    String singer = tracks[0].b();
    activity.singer = tracks[0].b();
    // The display copies fall back to nullText, while activity.singer and activity.song keep the
    // raw values the download check relies on.
    singer = (singer != null && !singer.equals("")) ? singer
        : activity.nullText;
    String singerLabel = activity.singerLabel + " " + singer;
    String song = tracks[0].a();
    activity.song = tracks[0].a();
    song = (song != null && !song.equals("")) ? song : activity.nullText;
    String songLabel = activity.songLabel + " " + song;
    // Only with both values present is stopping set, which turns the next play press into
    // searchAndDownload; the entry reads like "20240101,A,B".
    if (activity.singer != null && activity.singer.length() > 0
        && activity.song != null && activity.song.length() > 0) {
      activity.stopping = true;
      SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
      String date = formatter.format(new Date());
      String line1 = date + "," + activity.singer + "," + activity.song;
      theApp.getTodayMusic().add(line1);
      Log.d("MusicActivity", line1);
    }
    msg = activity.handler.obtainMessage();
    // The "#" lets handler case 6 show both labels in a bubble but speak them joined.
    msg.obj = singerLabel + "#" + songLabel;
    msg.what = 6;
    activity.handler.sendMessage(msg);
    activity.micButton.setVisibility(View.VISIBLE);
    activity.micPressedButton.setVisibility(View.INVISIBLE);
    activity.volume = 0;
    // Code 7 redraws the wave at volume 0, and code 8 hides the wait layout after 500 ms.
    activity.handler.sendEmptyMessage(7);
    activity.handler.sendEmptyMessage(8);
  }

}
