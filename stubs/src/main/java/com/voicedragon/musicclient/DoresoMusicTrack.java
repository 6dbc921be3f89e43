// Stand-in for the Doreso song recogniser's result (com.voicedragon.musicclient.DoresoMusicTrack): a() is the song's name, b() the singer.
package com.voicedragon.musicclient;

public class DoresoMusicTrack {

	private final String song;
	private final String singer;

	DoresoMusicTrack(String song, String singer) {
		this.song = song;
		this.singer = singer;
	}

	public String a() {
		return song;
	}

	public String b() {
		return singer;
	}
}
