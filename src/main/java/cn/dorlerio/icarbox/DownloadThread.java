package cn.dorlerio.icarbox;

/**
 * This thread downloads a file, reports a successful download to the handler
 * and finally closes the progress dialog.
 * 
 * @see java.lang.Thread
 */
class DownloadThread extends Thread {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  private final String url;

  private final String fileName;

  DownloadThread(MusicActivity activity, String url, String fileName) {
    this.activity = activity;
    this.url = url;
    this.fileName = fileName;
  }

  /**
   * downloading is cleared and the dialog closed whether the download succeeds, fails or throws.
   * Message 16 is sent only on success.
   */
  @Override
  public void run() {
    try {
      if (activity.downloadFile(url, fileName)) {
        // Report the finished download
        activity.handler.sendEmptyMessage(16);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      activity.downloading = false;
      if (activity.progressDialog != null)
        activity.progressDialog.dismiss();
    }
  }

}
