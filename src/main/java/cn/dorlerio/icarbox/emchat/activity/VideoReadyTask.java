/*
 * Runs on the UI thread once the video is saved at localPath. It hides the progress layout, resets
 * the bar to 0, gives the video view focus and plays the local file from the start.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.net.Uri;
import android.view.View;

import java.io.File;

class VideoReadyTask implements Runnable {
	final VideoDownloadCallback callback;
	
	VideoReadyTask(VideoDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.activity.progressLayout.setVisibility(View.GONE);
		callback.activity.progressBar.setProgress(0);
		callback.activity.videoView.setVideoURI(Uri.fromFile(new File(callback.activity.localPath)));
		callback.activity.videoView.seekTo(0);
		callback.activity.videoView.requestFocus();
		callback.activity.videoView.start();
	}
}
