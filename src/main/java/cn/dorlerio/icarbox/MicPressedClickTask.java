package cn.dorlerio.icarbox;

import android.view.View;

/**
 * The pressed mic was tapped: idle buttons, and the recogniser stops listening.
 */
class MicPressedClickTask implements Runnable {
	final BmDestActivity activity;
	
	MicPressedClickTask(BmDestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.micButton.setVisibility(View.VISIBLE);
		activity.micPressedButton.setVisibility(View.INVISIBLE);
		activity.micWaitLayout.setVisibility(View.INVISIBLE);
		if (activity.recognizer.isListening()) {
			activity.recognizer.stopListening();
		}
	}
}
