package cn.dorlerio.icarbox;

import android.widget.ScrollView;

/**
 * Scrolls the recorder's bubble list to the bottom after a bubble is added.
 */
class ScrollToBottomTask implements Runnable {
	final RecorderActivity activity;

	ScrollToBottomTask(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
