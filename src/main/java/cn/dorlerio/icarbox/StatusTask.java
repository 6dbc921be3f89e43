package cn.dorlerio.icarbox;

import android.util.Log;

/**
 * Logs a status line of the recorder screen.
 */
class StatusTask implements Runnable {
	final RecorderActivity activity;
	private final String message;

	StatusTask(RecorderActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Log.d("RecorderActivity", message);
	}
}
