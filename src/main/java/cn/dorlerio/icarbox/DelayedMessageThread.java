package cn.dorlerio.icarbox;

/**
 * This thread delays briefly, then sends message 3 to the activity's handler.
 * 
 * @see java.lang.Thread
 */
class DelayedMessageThread extends Thread {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  DelayedMessageThread(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * If the 100 ms sleep is interrupted, message 3 is never sent.
   */
  @Override
  public void run() {
    try {
      Thread.sleep(100);
      activity.handler.sendEmptyMessage(3);
    } catch (Exception e) {
    }
  }

}
