package cn.dorlerio.icarbox;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class VideoMediaScanListener implements
		MediaScannerConnection.MediaScannerConnectionClient {
	final VideoActivity activity;

	VideoMediaScanListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaScannerConnected() {
		// Scanning starts only once the connection is up.
		activity.scanner.scanFile(activity.videoPath, "video/*");
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.e("uri", uri + "");
		// Disconnects, then returns the uri to the caller and closes the activity; a failed scan
		// passes a null uri.
		activity.scanner.disconnect();
		activity.setResult(VideoActivity.RESULT_OK, activity.getIntent().putExtra("uri", uri));
		activity.finish();
	}
}
