package cn.dorlerio.icarbox;

import android.util.Log;

/**
 * A debug line of the voice assistant, logged on the UI thread.
 */
class ShowTextTask implements Runnable {
	final SpeechSdkActivity activity;
	private final String text;
	
	ShowTextTask(SpeechSdkActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		Log.d(activity.logTag, text);
	}
}
