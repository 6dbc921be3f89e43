// Stand-in for the iFlytek speech SDK's understanding (com.iflytek.cloud.SpeechUnderstander): hears the Microphone stand-in, understands with Semantics.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander {

	private SpeechUnderstanderListener listener;

	private final ListeningSession session = new ListeningSession() {
		@Override
		void begin() {
			listener.onBeginOfSpeech();
		}

		@Override
		void volume(int level) {
			listener.onVolumeChanged(level);
		}

		@Override
		void end() {
			listener.onEndOfSpeech();
		}

		@Override
		void result(String text) {
			listener.onResult(new UnderstanderResult(Semantics.understand(text)));
		}

		@Override
		void error(SpeechError error) {
			listener.onError(error);
		}
	};

	public static SpeechUnderstander createUnderstander(Context context, final InitListener initListener) {
		if (initListener != null) {
			// Init always reports 0, the SDK's success code, on the main thread; the real SDK can
			// report a failure code here.
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
		return new SpeechUnderstander();
	}

	/** Parameters (language, accent, end-of-speech times, audio path) change nothing here: the sentence comes whole. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startUnderstanding(SpeechUnderstanderListener listener) {
		this.listener = listener;
		session.start();
		return 0;
	}

	public void stopUnderstanding() {
		session.stop();
	}

	public boolean isUnderstanding() {
		return session.isRunning();
	}

	public void cancel() {
		session.cancel();
	}

	public boolean destroy() {
		session.cancel();
		return true;
	}
}
