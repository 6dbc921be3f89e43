/*
 * On any touch, hides the keyboard and the bottom panel, resets the emoji toggle icons, and
 * collapses the emoji and extra containers. It returns false so the touched view still handles the
 * event itself.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 底部表情栏触摸消失监听
 */
class PanelTouchListener implements View.OnTouchListener {
	final EMChat_ChatActivity chatActivity;

	PanelTouchListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			chatActivity.hideKeyboard();
			chatActivity.bottomPanel.setVisibility(View.GONE);
			chatActivity.emojiNormalView.setVisibility(View.VISIBLE);
			chatActivity.emojiCheckedView.setVisibility(View.INVISIBLE);
			chatActivity.emojiContainer.setVisibility(View.GONE);
			chatActivity.extraContainer.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
