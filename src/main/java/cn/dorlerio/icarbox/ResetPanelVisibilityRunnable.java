package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Shows the microphone button and hides the pressed button and the wait
 * layout.
 * 
 * @see java.lang.Runnable
 */
class ResetPanelVisibilityRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  ResetPanelVisibilityRunnable(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Changes views, so it must run on the UI thread. It leaves the same state as
   * ShowPrimaryPanelRunnable.
   */
  @Override
  public void run() {
    activity.micButton.setVisibility(View.VISIBLE);
    activity.micPressedButton.setVisibility(View.INVISIBLE);
    activity.micWaitLayout.setVisibility(View.INVISIBLE);
  }

}
