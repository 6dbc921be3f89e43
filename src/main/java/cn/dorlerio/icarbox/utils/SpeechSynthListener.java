/*
 * Speech synthesis callback that only logs the error code when synthesis completes with an error;
 * every other callback does nothing.
 */
package cn.dorlerio.icarbox.utils;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class SpeechSynthListener implements SynthesizerListener {

	@Override
	public void onSpeakBegin() {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakResumed() {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onCompleted(SpeechError error) {
		// A null error means synthesis finished normally, so nothing is logged; an exception while
		// reading the code is silently ignored.
		if (error != null) {
			try {
				// 合成结束
				int errorCode = error.getErrorCode();
				Log.e("EMChat_ChatHistoryFragment", "" + errorCode);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {

	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String msg) {
	}
}
