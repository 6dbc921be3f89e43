/*
 * Swaps the send button and the voice button depending on whether the input box has text, and
 * records that state in `chatActivity.inputEmpty`, which `KeyboardLayoutListener` reads.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框监听
 */
class InputTextWatcher implements TextWatcher {
	final EMChat_ChatActivity chatActivity;

	InputTextWatcher(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// 根据输入内容切换发送按钮和语音按钮
			chatActivity.voiceModeButton.setClickable(false);
			if (!TextUtils.isEmpty(s)) {
				chatActivity.inputEmpty = false;
				chatActivity.sendButton.setVisibility(View.VISIBLE);
				chatActivity.voiceModeButton.setVisibility(View.GONE);
			} else {
				chatActivity.voiceModeButton.setClickable(true);
				chatActivity.inputEmpty = true;
				chatActivity.sendButton.setVisibility(View.GONE);
				chatActivity.voiceModeButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
