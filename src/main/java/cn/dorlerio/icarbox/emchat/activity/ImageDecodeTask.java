/*
 * Runs on the UI thread after the image has been saved to localPath. It decodes the image scaled
 * to the screen's pixel size and shows it. If decoding returns null, the default image resource is
 * shown instead.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.util.DisplayMetrics;

import cn.dorlerio.icarbox.emchat.utils.ImageCache;

import com.easemob.util.ImageUtils;

class ImageDecodeTask implements Runnable {
	final ImageDownloadCallback callback;
	
	ImageDecodeTask(ImageDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			callback.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			callback.activity.bitmap = ImageUtils.decodeScaleImage(callback.activity.localPath, screenWidth, screenHeight);
			if (callback.activity.bitmap == null) {
				callback.activity.photoView.setImageResource(callback.activity.defaultImage);
			} else {
				callback.activity.photoView.setImageBitmap(callback.activity.bitmap);
				// Only a decoded bitmap is cached under its file path and marks the result as
				// changed.
				ImageCache.getInstance().put(callback.activity.localPath, callback.activity.bitmap);
				callback.activity.resultChanged = true;
			}
			// The dialog is checked for null before it is dismissed.
			if (callback.activity.progressDialog != null)
				callback.activity.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
