/*
 * Touch handler that hides the recorder's settingLayout when it is visible. It returns false,
 * leaving the event unconsumed, so the touched view still handles the touch normally.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("unused")
class HideMenuOnTouchListener implements View.OnTouchListener{
	final EMChat_RecorderVideoActivity activity;

	HideMenuOnTouchListener(EMChat_RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.settingLayout.getVisibility() == View.VISIBLE)
			activity.settingLayout.setVisibility(View.GONE);
		return false;
	}
}
