// Stand-in for the phone's microphone as the iFlytek speech SDK stand-in hears it (no SDK class): a run or a test says what is spoken.
package com.iflytek.cloud;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class Microphone {

	private static final Queue<String> spoken = new ConcurrentLinkedQueue<String>();

	private Microphone() {
	}

	/** The user says this; each listening session (dictation or understanding) hears the next sentence said. */
	public static void say(String text) {
		spoken.add(text == null ? "" : text);
	}

	/** The next sentence said, or "" when nobody spoke. */
	static String hear() {
		String text = spoken.poll();
		return text == null ? "" : text.trim();
	}
}
