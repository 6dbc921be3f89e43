package cn.dorlerio.icarbox;

import android.view.View;

/**
 * Back to idle after an understanding that ended without error.
 */
class ResetChatTask implements Runnable {
	final SpeechSdkActivity activity;
	
	ResetChatTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.micButton.setVisibility(View.VISIBLE);
		activity.micPressedButton.setVisibility(View.INVISIBLE);
		activity.micWaitLayout.setVisibility(View.INVISIBLE);
	}
}
