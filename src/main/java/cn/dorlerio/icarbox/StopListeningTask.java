package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Not listening: the plain mic shows, the pressed mic and the waiting sign hide.
 */
class StopListeningTask implements Runnable {
	final SpeechSdkActivity activity;
	
	StopListeningTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.micButton.setVisibility(View.VISIBLE);
		activity.micPressedButton.setVisibility(View.INVISIBLE);
		activity.micWaitLayout.setVisibility(View.INVISIBLE);
	}
}
