package cn.dorlerio.icarbox;

import android.widget.ScrollView;

/**
 * Scrolls the activity's scroll view to the very bottom.
 * 
 * @see java.lang.Runnable
 */
class ScrollToBottomRunnable implements Runnable {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  ScrollToBottomRunnable(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Changes a view, so it must be posted to the UI thread, typically after text has been appended.
   */
  @Override
  public void run() {
    activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
  }

}
