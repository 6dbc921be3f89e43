/*
 * A Runnable whose run does nothing; it is posted after a failed video download.
 */
package cn.dorlerio.icarbox.emchat.activity;

class EmptyTask implements Runnable {
	final VideoDownloadCallback callback;
	
	EmptyTask(VideoDownloadCallback callback) {
		this.callback = callback;
	}
	
	public void run() {
		//do nothing
	}
}
