package cn.dorlerio.icarbox;

import android.util.Log;

/**
 * Logs the specified text.
 * 
 * @see java.lang.Runnable
 */
class LogMessageRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  private final String message;

  LogMessageRunnable(MusicActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  /**
   * Logs under the "MusicActivity" tag, so it groups with that activity's output.
   */
  @Override
  public void run() {
    Log.d("MusicActivity", message);
  }

}
