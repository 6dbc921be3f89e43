/*
 * Receives video download events and moves them onto the UI thread. Progress moves the progress
 * bar and success starts playback. An error deletes any partial file at localPath and posts a task
 * that does nothing, so the screen stays as it was.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

class VideoDownloadCallback implements CloudOperationCallback {
	
	final EMChat_ShowVideoActivity activity;
	
	VideoDownloadCallback(EMChat_ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String msg) {
		Log.e("###", "offline file transfer error:" + msg);
		File file = new File(activity.localPath);
		if (file.exists())
			file.delete();
		activity.runOnUiThread(new EmptyTask(this));
	}

	@Override
	public void onProgress(int progress) {
		Log.d("ease", "video progress:" + progress);
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}

	@Override
	public void onSuccess(String msg) {
		activity.runOnUiThread(new VideoReadyTask(this));
	}
}
