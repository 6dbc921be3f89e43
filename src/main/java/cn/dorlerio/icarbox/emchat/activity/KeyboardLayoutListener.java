/*
 * Hides the voice controls when the soft keyboard appears over an empty input.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出监听器
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final EMChat_ChatActivity chatActivity;

	KeyboardLayoutListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onGlobalLayout() {
		// A root height larger than the layout height by more than 100 pixels is taken to mean the
		// keyboard is open. Example: 1920 − 1100 = 820 passes. The controls change only when
		// `inputEmpty` is true.
		int heightDiff = chatActivity.rootLayout.getRootView().getHeight()
				- chatActivity.rootLayout.getHeight();
		if (heightDiff > 100 && chatActivity.inputEmpty) {
			chatActivity.voiceModeButton.setVisibility(View.VISIBLE);
			chatActivity.voiceLayout.setVisibility(View.GONE);
			chatActivity.voicePanel.setVisibility(View.GONE);

		}
	}
}
