// Stand-in for the Doreso song recogniser (com.voicedragon.musicclient.d, the SDK's obfuscated name): records nothing; on stop, the song of Microphone.
package com.voicedragon.musicclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class d {

	/** The SDK's code for "no song matched". */
	static final int ERROR_NO_RESULT = 4012;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private c listener;
	private boolean running = false;
	private int ticks = 0;
	private int generation = 0;

	/** The volume while recording, every 100 ms, rising and falling. */
	private final Runnable volume = new Runnable() {
		@Override
		public void run() {
			if (running) {
				listener.a(Math.abs(5 - ticks++ % 10) / 5.0);
				handler.postDelayed(this, 100);
			}
		}
	};

	public d(Context context, String appKey) {
	}

	public void a(c listener) {
		this.listener = listener;
	}

	/** Nothing is written to the file: no sound is recorded. */
	public void start(File pcmFile) {
		cancel();
		running = true;
		ticks = 0;
		handler.post(volume);
	}

	/** Ends the recording; later, on the main thread, the song heard or the "no result" error. */
	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		handler.removeCallbacks(volume);
		final int session = generation;
		final DoresoMusicTrack track = Microphone.hear();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (session != generation) {
					return;
				}
				if (track != null) {
					listener.a(new DoresoMusicTrack[] { track });
				} else {
					listener.a(ERROR_NO_RESULT, "没有匹配的歌曲");
				}
			}
		});
	}

	/** Ends the recording with no result. */
	public void cancel() {
		running = false;
		handler.removeCallbacks(volume);
		generation++;
	}
}
