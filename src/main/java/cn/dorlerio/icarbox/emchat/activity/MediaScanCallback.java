package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

@SuppressWarnings("unused")
class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {
	final EMChat_RecorderVideoActivity activity;

	MediaScanCallback(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	// MediaScannerConnection连接完成之后进行的操作
	@Override
	public void onMediaScannerConnected() {
		// activity.scanner must be the connection created with this client, because both callbacks
		// call it.
		activity.scanner.scanFile(activity.videoPath,"video/*");
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.e("uri", uri+"");
		activity.scanner.disconnect();// 完成后断开连接
		Intent data= activity.getIntent();
		data.putExtra("uri", uri);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
