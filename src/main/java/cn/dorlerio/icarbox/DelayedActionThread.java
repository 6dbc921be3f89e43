package cn.dorlerio.icarbox;

/**
 * This thread delays briefly, then updates the activity's status.
 * 
 * @see java.lang.Thread
 */
class DelayedActionThread extends Thread {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  DelayedActionThread(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * If the 800 ms sleep is interrupted, the exception skips setStatus(1) and the status stays
   * unchanged.
   */
  @Override
  public void run() {
    try {
      Thread.sleep(800);
      activity.setStatus(1);
    } catch (Exception e) {
    }
  }

}
