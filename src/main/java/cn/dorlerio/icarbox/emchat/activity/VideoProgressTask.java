/*
 * Runs on the UI thread for each progress event and sets the activity's progress bar to the
 * reported value.
 */
package cn.dorlerio.icarbox.emchat.activity;

class VideoProgressTask implements Runnable {
	final VideoDownloadCallback callback;
	private final int progress;
	
	VideoProgressTask(VideoDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		callback.activity.progressBar.setProgress(progress);
	}
}
