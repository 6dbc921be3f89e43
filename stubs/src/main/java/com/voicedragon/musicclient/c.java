// Stand-in for the Doreso song recogniser's listener (com.voicedragon.musicclient.c, the SDK's obfuscated name): volume, error, result.
package com.voicedragon.musicclient;

public interface c {
	/** A callback the app leaves empty; this stand-in never calls it. */
	void a();

	/** Recording volume, 0..1. */
	void a(double volume);

	void a(int errorCode, String message);

	void a(DoresoMusicTrack[] tracks);
}
