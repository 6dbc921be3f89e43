package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Hides the microphone button and shows the pressed button and the wait
 * layout.
 * 
 * @see java.lang.Runnable
 */
class ShowSecondaryPanelRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  ShowSecondaryPanelRunnable(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Changes views, so it must run on the UI thread. It is the reverse of ShowPrimaryPanelRunnable.
   */
  @Override
  public void run() {
    activity.micButton.setVisibility(View.INVISIBLE);
    activity.micPressedButton.setVisibility(View.VISIBLE);
    activity.micWaitLayout.setVisibility(View.VISIBLE);
  }

}
