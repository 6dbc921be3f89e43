/*
 * Runs on the UI thread after a failed image download: it dismisses the progress dialog and shows
 * the default image instead.
 */
package cn.dorlerio.icarbox.emchat.activity;

class ImageDownloadFailedTask implements Runnable {
	final ImageDownloadCallback callback;
	
	ImageDownloadFailedTask(ImageDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			callback.activity.progressDialog.dismiss();
			callback.activity.photoView.setImageResource(callback.activity.defaultImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
