package cn.dorlerio.icarbox;

import android.os.Message;
import android.view.View;

/**
 * Ends the recording, reports the stored error code and resets the microphone
 * controls.
 * 
 * @see java.lang.Runnable
 */
class ResetPlaybackRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  ResetPlaybackRunnable(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * errorCode is read when this runs, not when it is posted. volume is zeroed before message 7, so
   * the wave redraws flat. Message 8 then hides the wait layout after 500 ms.
   */
  @Override
  public void run() {
    activity.recording = false;
    Message msg = activity.handler.obtainMessage();
    msg.arg1 = activity.errorCode;
    msg.what = 5;
    activity.handler.sendMessage(msg);
    activity.micButton.setVisibility(View.VISIBLE);
    activity.micPressedButton.setVisibility(View.INVISIBLE);
    activity.volume = 0;
    activity.handler.sendEmptyMessage(7);
    activity.handler.sendEmptyMessage(8);
  }

}
