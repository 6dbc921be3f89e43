/*
 * Plays a video in a VideoView with a MediaController. If the "localpath" file exists, the loading
 * layout is hidden and playback starts at once. Otherwise, with a "remotepath", the loading layout
 * stays visible and VideoDownloadTask runs on a new thread with VideoDownloadCallback, sending
 * "share-secret" when a secret is given. With neither, nothing plays.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import cn.dorlerio.icarbox.R;

import com.easemob.cloud.HttpFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频: plays "localpath", fetching it from "remotepath" first where it is not here.
 */
public class EMChat_ShowVideoActivity extends Activity {
	String localPath;
	ProgressBar progressBar;
	View progressLayout;
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_show_video);
		progressLayout = findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setMediaController(new MediaController(this));

		localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		// A local path that was given but whose file is missing is kept as the download target.
		if (localPath != null && new File(localPath).exists()) {
			progressLayout.setVisibility(View.GONE);
			videoView.setVideoURI(Uri.fromFile(new File(localPath)));
			videoView.start();
		} else if (remotePath != null) {
			if (localPath == null)
				localPath = new File(getCacheDir(), remotePath.substring(remotePath.lastIndexOf("/") + 1)).getPath();
			Map<String, String> headers = new HashMap<String, String>();
			if (secret != null)
				headers.put("share-secret", secret);
			new Thread(new VideoDownloadTask(this, new HttpFileManager(), remotePath, headers,
					new VideoDownloadCallback(this))).start();
		}
	}
}
