package cn.dorlerio.icarbox;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
	final VideoActivity activity;

	VideoTouchListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.settingPanel.getVisibility() == View.VISIBLE)
			activity.settingPanel.setVisibility(View.GONE);
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
