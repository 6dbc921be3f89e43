/*
 * Speech-synthesis listener for BmSelDestActivity that only logs progress, pauses, resumes and
 * completion errors. It calls nothing on the activity, so reading out the next entry does not
 * depend on these callbacks.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

	class SpeechListener2 implements SynthesizerListener {

		private final BmSelDestActivity activity;

		SpeechListener2(BmSelDestActivity BmSelDestActivity) {
			this.activity = BmSelDestActivity;
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			Log.d("BmSelDestActivity", "onBufferProgress: " + percent);
		}

		/**
		 * A null error means playback finished normally and nothing is logged. Otherwise only the
		 * error code is logged.
		 */
		@Override
		public void onCompleted(SpeechError error) {
			try {
				if (error != null) {
					Log.d("BmSelDestActivity", "onCompleted code = "
							+ error.getErrorCode());
				}
			} catch (Exception ex) {
			}
		}

		/**
		 * Extra synthesizer events are ignored.
		 */
		public void onEvent(int arg0, int arg1, int arg2, Bundle bundle) {
		}

		public void onSpeakBegin() {
			Log.d("BmSelDestActivity", "onSpeakBegin");
		}

		@Override
		public void onSpeakPaused() {

			Log.d("BmSelDestActivity", "onSpeakPaused.");
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			Log.d("BmSelDestActivity", "onSpeakProgress: " + percent);
		}

		@Override
		public void onSpeakResumed() {
			Log.d("BmSelDestActivity", "onSpeakResumed.");
		}
	}
