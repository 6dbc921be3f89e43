package cn.dorlerio.icarbox;

/**
 * This thread waits 2 minutes (120000 milliseconds), then closes the progress
 * dialog if a download is still running.
 * 
 * @see java.lang.Thread
 */
class DialogTimeoutThread extends Thread {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  DialogTimeoutThread(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The finally block also runs after an interrupt. The dialog is closed only while downloading is
   * still true; DownloadThread clears it when done.
   */
  @Override
  public void run() {
    try {
      Thread.sleep(120000);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (activity.downloading && activity.progressDialog != null)
        activity.progressDialog.dismiss();
    }
  }

}
