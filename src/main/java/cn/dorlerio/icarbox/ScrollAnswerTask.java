package cn.dorlerio.icarbox;

import android.widget.ScrollView;

/**
 * Scrolls the chat to its end once the new bubble is laid out.
 */
class ScrollAnswerTask implements Runnable {
	final BmDestActivity activity;
	
	ScrollAnswerTask(BmDestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
