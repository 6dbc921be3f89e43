// Part of the iFlytek speech SDK stand-in: one listening session of the recognizer or the understander, reported on the main thread.
package com.iflytek.cloud;

abstract class ListeningSession {

	/** The SDK's code for "no speech heard". */
	static final int ERROR_NO_SPEECH = 10118;

	private int generation = 0;
	private boolean running = false;
	private boolean ending = false;

	abstract void begin();

	abstract void volume(int level);

	abstract void end();

	abstract void result(String text);

	abstract void error(SpeechError error);

	final boolean isRunning() {
		return running;
	}

	/** Hears the microphone's next sentence and reports begin, volume, end and the result built from it. */
	final void start() {
		final int session = ++generation;
		running = true;
		ending = false;
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if (current(session)) {
					hear(session);
				}
			}
		});
	}

	/** Ends the speech now: what was heard so far is the result. */
	final void stop() {
		ending = true;
	}

	/** Drops the session: nothing more is reported. */
	final void cancel() {
		generation++;
		running = false;
	}

	private boolean current(int session) {
		return session == generation && running;
	}

	private void hear(final int session) {
		final String text = Microphone.hear();
		if (text.length() == 0) {
			running = false;
			error(new SpeechError(ERROR_NO_SPEECH, "没有听到说话"));
			return;
		}
		begin();
		// The level (0..30) rises over the sentence, one report per character, at most ten.
		final int steps = Math.min(text.length(), 10);
		for (int i = 1; i <= steps; i++) {
			final int level = 30 * i / steps;
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					if (current(session) && !ending) {
						volume(level);
					}
				}
			});
		}
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				if (current(session)) {
					end();
				}
				if (current(session)) {
					running = false;
					result(text);
				}
			}
		});
	}
}
