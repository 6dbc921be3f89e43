package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Shows the microphone button and hides the pressed button and the wait
 * layout.
 * 
 * @see java.lang.Runnable
 */
class ShowPrimaryPanelRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  ShowPrimaryPanelRunnable(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Changes views, so it must run on the UI thread. It undoes ShowSecondaryPanelRunnable.
   */
  @Override
  public void run() {
    activity.micButton.setVisibility(View.VISIBLE);
    activity.micPressedButton.setVisibility(View.INVISIBLE);
    activity.micWaitLayout.setVisibility(View.INVISIBLE);
  }

}
