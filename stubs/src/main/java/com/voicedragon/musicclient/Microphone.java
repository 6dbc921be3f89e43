// Stand-in for the song the phone's microphone hears, for the Doreso song recogniser stand-in (no SDK class): a run or a test plays the track.
package com.voicedragon.musicclient;

public final class Microphone {

	private static DoresoMusicTrack playing = null;

	private Microphone() {
	}

	/** This song plays near the phone until a recognition hears it. */
	public static synchronized void play(String song, String singer) {
		playing = new DoresoMusicTrack(song, singer);
	}

	/** The song heard, or null when none played. */
	static synchronized DoresoMusicTrack hear() {
		DoresoMusicTrack track = playing;
		playing = null;
		return track;
	}
}
