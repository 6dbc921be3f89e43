// Stand-in for the iFlytek speech SDK's dictation (com.iflytek.cloud.SpeechRecognizer): hears the Microphone stand-in, answers in the dictation JSON.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

	private RecognizerListener listener;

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
			listener.onResult(new RecognizerResult(dictation(text)), true);
		}

		@Override
		void error(SpeechError error) {
			listener.onError(error);
		}
	};

	public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
		if (initListener != null) {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(0);
				}
			});
		}
		return new SpeechRecognizer();
	}

	/** Parameters (domain, language, accent, end-of-speech times) change nothing here: the sentence comes whole. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(RecognizerListener listener) {
		this.listener = listener;
		session.start();
		return 0;
	}

	public void stopListening() {
		session.stop();
	}

	public boolean isListening() {
		return session.isRunning();
	}

	public void cancel() {
		session.cancel();
	}

	public boolean destroy() {
		session.cancel();
		return true;
	}

	/** The lexicon is taken at once: the listener hears of success on the main thread. */
	public int updateLexicon(final String lexiconName, String lexiconContent, final LexiconListener lexiconListener) {
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				lexiconListener.onLexiconUpdated(lexiconName, null);
			}
		});
		return 0;
	}

	/** {"sn":1,"ls":true,"ws":[{"cw":[{"w":word,"sc":0}]},...]}, one word per space-separated piece (spaces kept). */
	static String dictation(String text) {
		try {
			JSONArray words = new JSONArray();
			for (String piece : text.split("(?<=\\s)")) {
				JSONObject candidate = new JSONObject();
				candidate.put("w", piece);
				candidate.put("sc", 0);
				JSONObject word = new JSONObject();
				word.put("cw", new JSONArray().put(candidate));
				words.put(word);
			}
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ls", true);
			result.put("ws", words);
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
