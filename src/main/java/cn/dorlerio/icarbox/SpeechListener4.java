/*
 * Synthesizer callbacks for the recorder screen. Progress events are logged under the
 * RecorderActivity tag. onCompleted turns the three nav flags kept in theApp into messages 13, 14
 * and 15, and RecorderHandler answers each by dialing the hotel, dining or attraction number after
 * a 500 ms pause.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Logs the recorder screen's text-to-speech progress and, when speaking completes, posts the
 * pending nav follow-ups (flags V, W, X as messages 13, 14, 15).
 */
class SpeechListener4 implements SynthesizerListener {
	final RecorderActivity activity;

	SpeechListener4(RecorderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
		Log.d("RecorderActivity", "onBufferProgress: " + percent);
	}

	@Override
	public void onCompleted(SpeechError error) {
		// Reading the error code sits in its own try, so a failure there cannot stop the flag
		// checks below.
		if (error != null) {
			try {
				Log.d("RecorderActivity", "onCompleted code = " + error.getErrorCode());
			} catch (Exception e) {
			}
		}
		// The flags are checked whether or not speech ended with an error, and each one is checked
		// independently, so several messages can go out at once. Each flag is cleared before its
		// message is sent, so a later completion does not post it again.
		try {
			if (theApp.getNavFlagV()) {
				theApp.setNavFlagV(false);
				activity.handler.sendEmptyMessage(13);
			}
			if (theApp.getNavFlagW()) {
				theApp.setNavFlagW(false);
				activity.handler.sendEmptyMessage(14);
			}
			if (theApp.getNavFlagX()) {
				theApp.setNavFlagX(false);
				activity.handler.sendEmptyMessage(15);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public void onSpeakBegin() {
		Log.d("RecorderActivity", "onSpeakBegin");
	}

	@Override
	public void onSpeakPaused() {
		Log.d("RecorderActivity", "onSpeakPaused.");
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		Log.d("RecorderActivity", "onSpeakProgress: " + percent);
	}

	@Override
	public void onSpeakResumed() {
		Log.d("RecorderActivity", "onSpeakResumed.");
	}
}
