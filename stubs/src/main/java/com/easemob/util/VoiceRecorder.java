// Stand-in for the EaseMob chat SDK's VoiceRecorder: records the microphone to an AMR file through Android's MediaRecorder.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;

public class VoiceRecorder {
	private MediaRecorder recorder;
	private File file;
	private String fileName;
	private long startTime;

	/** The file is named after the chat partner and the time; the folder argument is not used. */
	public String startRecording(String folder, String toChatUsername, Context context) {
		discardRecording();
		File dir = new File(Environment.getExternalStorageDirectory(), "chat/voice");
		dir.mkdirs();
		fileName = toChatUsername + System.currentTimeMillis() + ".amr";
		file = new File(dir, fileName);
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			recorder.release();
			recorder = null;
			throw new IllegalStateException("cannot record: " + e.getMessage(), e);
		}
		startTime = SystemClock.elapsedRealtime();
		return file.getAbsolutePath();
	}

	/** Stops a recording under way and deletes what it wrote; a stopped one stays. */
	public void discardRecording() {
		if (recorder == null)
			return;
		release();
		file.delete();
	}

	/** Stops; the length in whole seconds, or 0 when nothing was written. */
	public int stopRecoding() {
		if (recorder == null)
			return 0;
		release();
		if (file == null || !file.exists() || file.length() == 0)
			return 0;
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	private void release() {
		if (recorder == null)
			return;
		try {
			recorder.stop();
		} catch (Exception e) {
		}
		recorder.release();
		recorder = null;
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getAbsolutePath();
	}

	public String getVoiceFileName(String toChatUsername) {
		if (fileName == null)
			return toChatUsername + System.currentTimeMillis() + ".amr";
		return fileName;
	}
}
