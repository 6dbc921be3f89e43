package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Hides the microphone button and shows the pressed button and the wait layout while recording.
 */
class StartMicTask implements Runnable {
	final RecorderActivity activity;

	StartMicTask(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.btnMic.setVisibility(View.INVISIBLE);
		activity.btnMicPressed.setVisibility(View.VISIBLE);
		activity.micWaitLayout.setVisibility(View.VISIBLE);
	}
}
