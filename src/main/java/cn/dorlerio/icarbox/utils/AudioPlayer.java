package cn.dorlerio.icarbox.utils;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * Streams PCM through one AudioTrack on the music stream. The sample rate, channel and format are
 * fixed at construction.
 */
@SuppressLint("NewApi")
public class AudioPlayer {
	private int sampleRate;
	private int channelConfig;
	private int audioFormat;
	private AudioTrack track;

	public AudioPlayer(int sampleRate, int channelConfig, int audioFormat) {
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
	}

	/**
	 * A restart releases the previous track first. The new track uses only the minimum buffer
	 * size.
	 */
	public void startPlayback() {
		if (track != null) {
			release();
		}
		int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, minBufSize,
				AudioTrack.MODE_STREAM);
		track.play();
	}

	public void writeAudio(byte[] audioData, int offsetInBytes, int sizeInBytes) {
		// Empty input is skipped. Write errors, including writing before startPlayback, are logged
		// and dropped.
		if (audioData == null || audioData.length == 0) {
			return;
		}
		try {
			track.write(audioData, offsetInBytes, sizeInBytes);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("MyAudioTrack", "catch exception...");
		}
	}

	public void release() {
		if (track != null) {
			track.stop();
			track.release();
			track = null;
		}
	}

	/**
	 * Twice the minimum buffer size, while the track itself is created with the minimum.
	 */
	public int getBufferSize() {
		return AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) * 2;
	}
}
