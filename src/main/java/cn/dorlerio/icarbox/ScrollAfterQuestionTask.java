package cn.dorlerio.icarbox;

import android.widget.ScrollView;

/**
 * Scrolls the chat to its end once the new bubble is laid out.
 */
class ScrollAfterQuestionTask implements Runnable {
	final SpeechSdkActivity activity;
	
	ScrollAfterQuestionTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.chatScroll.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
