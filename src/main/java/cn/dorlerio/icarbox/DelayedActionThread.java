package cn.dorlerio.icarbox;

/**
 * This thread delays briefly, then plays the song-recognition prompt (asset clip 1).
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
   * If the 800 ms sleep is interrupted, the exception skips the prompt.
   */
  @Override
  public void run() {
    try {
      Thread.sleep(800);
      activity.playPrompt(1);
    } catch (Exception e) {
    }
  }

}
