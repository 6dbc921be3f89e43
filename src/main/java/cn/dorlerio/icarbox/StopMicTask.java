package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Shows the microphone button again and hides the pressed button and the wait layout.
 */
class StopMicTask implements Runnable {
	final RecorderActivity activity;

	StopMicTask(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.btnMic.setVisibility(View.VISIBLE);
		activity.btnMicPressed.setVisibility(View.INVISIBLE);
		activity.micWaitLayout.setVisibility(View.INVISIBLE);
	}
}
