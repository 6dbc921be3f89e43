// Stand-in for the iFlytek speech SDK's text-to-speech (com.iflytek.cloud.SpeechSynthesizer): no sound; reports the speech on the main thread.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {

	private int generation = 0;

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
		if (initListener != null) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
		return new SpeechSynthesizer();
	}

	/** Parameters (voice, speed, volume) change nothing here: nothing is heard. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	/**
	 * Reports begin, buffer and speaking progress sentence by sentence, then onCompleted(null). A new text or
	 * stopSpeaking ends the speech before it, without completion.
	 */
	public int startSpeaking(String text, final SynthesizerListener listener) {
		final int session = ++generation;
		final String words = text == null ? "" : text;
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if (session != generation) {
					return;
				}
				listener.onSpeakBegin();
				int length = words.length();
				int begin = 0;
				for (String sentence : words.split("(?<=[。！？；，,.!?;\\n])")) {
					int end = begin + sentence.length();
					int percent = length == 0 ? 100 : end * 100 / length;
					listener.onBufferProgress(percent, begin, end, null);
					listener.onSpeakProgress(percent, begin, end);
					begin = end;
					if (session != generation) {
						return;
					}
				}
				generation++;
				listener.onCompleted(null);
			}
		});
		return 0;
	}

	public void stopSpeaking() {
		generation++;
	}
}
