/*
 * Starts and stops speech through the app's shared synthesizer, passing one static
 * SpeechSynthListener to every startSpeaking call.
 */
package cn.dorlerio.icarbox.utils;

import cn.dorlerio.icarbox.theApp;

import com.iflytek.cloud.SynthesizerListener;

public class SpeechPlayer {

	private static SynthesizerListener listener = new SpeechSynthListener();

	public static void stopSpeaking() {
		// Any exception is printed and swallowed, so callers get no failure signal from either
		// method.
		try {
			theApp.getSpeechSynthesizer().stopSpeaking();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startSpeaking(String content) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(content, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
