/*
 * Synthesizer callbacks for the guidance screen. Only onCompleted with an error and onSpeakBegin
 * write anything, under the tag BaiduNaviActivity; the other callbacks have empty bodies.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

	/**
	 * Synthesizer callbacks for the guidance screen's spoken instructions. They only log.
	 */
	class SpeechListener implements SynthesizerListener {

		private final BaiduNaviActivity activity;

		SpeechListener(BaiduNaviActivity activity) {
			this.activity = activity;
		}

		/**
		 * Buffer progress is ignored, as are pause, speak progress and resume.
		 */
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
		}

		@Override
		public void onCompleted(SpeechError error) {
			// A null error is a normal end and logs nothing; otherwise only the error code is
			// logged.
			if (error != null) {
				Log.d("BaiduNaviActivity", "onCompleted code = " + error.getErrorCode());
			}
		}

		public void onEvent(int arg0, int arg1, int arg2, Bundle bundle) {
		}

		public void onSpeakBegin() {
			Log.d("BaiduNaviActivity", "onSpeakBegin");
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		@Override
		public void onSpeakResumed() {
		}
	}
