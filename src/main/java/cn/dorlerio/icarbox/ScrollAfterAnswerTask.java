package cn.dorlerio.icarbox;

import android.widget.ScrollView;

/**
 * Scrolls the chat to its end once the new bubble is laid out.
 */
class ScrollAfterAnswerTask implements Runnable {
	final SpeechSdkActivity activity;
	
	ScrollAfterAnswerTask(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.chatScroll.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
