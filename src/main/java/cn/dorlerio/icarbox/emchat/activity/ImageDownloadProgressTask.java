/*
 * Runs on the UI thread for each progress event and rewrites the dialog message with the
 * percentage; for example, progress 42 gives a message ending in "42%".
 */
package cn.dorlerio.icarbox.emchat.activity;

class ImageDownloadProgressTask implements Runnable {
	final ImageDownloadCallback callback;
	private final int progress;
	
	ImageDownloadProgressTask(ImageDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		try {
			callback.activity.progressDialog.setMessage("下载图片: " + progress + "%");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
