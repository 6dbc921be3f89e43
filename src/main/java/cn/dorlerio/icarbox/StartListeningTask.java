package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Listening: the pressed mic and the waiting sign show.
 */
class StartListeningTask implements Runnable {
	final SpeechSdkActivity activity;
	
	StartListeningTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.micButton.setVisibility(View.INVISIBLE);
		activity.micPressedButton.setVisibility(View.VISIBLE);
		activity.micWaitLayout.setVisibility(View.VISIBLE);
	}
}
