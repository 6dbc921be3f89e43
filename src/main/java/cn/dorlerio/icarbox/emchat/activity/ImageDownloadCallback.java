/*
 * Receives download events for the big-image screen and moves each one onto the UI thread.
 * Progress rewrites the dialog text and success starts the scaled decode. An error deletes any
 * partial file at localPath, dismisses the dialog and shows the default image.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class ImageDownloadCallback implements CloudOperationCallback {
	
	final EMChat_ShowBigImage activity;
	
	ImageDownloadCallback(EMChat_ShowBigImage activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String arg0) {
		try {
			Log.e("###", "offline file transfer error:" + arg0);
			File file = new File(activity.localPath);
			if (file.exists())
				file.delete();
			activity.runOnUiThread(new ImageDownloadFailedTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(int arg0) {
		try {
			activity.runOnUiThread(new ImageDownloadProgressTask(this, arg0));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(String arg0) {
		// The decode and the view update both run on the UI thread through ImageDecodeTask.
		activity.runOnUiThread(new ImageDecodeTask(this));
	}
}
