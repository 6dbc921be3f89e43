package cn.dorlerio.icarbox;

import android.view.View;

/**
 * The pressed mic was tapped: the plain mic shows, the pressed mic and the waiting sign hide.
 */
class StopRecordingTask implements Runnable {
	final SpeechSdkActivity activity;
	
	StopRecordingTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.micButton.setVisibility(View.VISIBLE);
		activity.micPressedButton.setVisibility(View.INVISIBLE);
		activity.micWaitLayout.setVisibility(View.INVISIBLE);
	}
}
