// Stand-in for the EaseMob chat SDK's VideoMessageBody: a clip, its length in seconds and its size.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends MessageBody {
	private final String localUrl;
	private final int length;
	private final long videoFileLength;

	public VideoMessageBody(File videoFile, int length, long videoFileLength) {
		this.localUrl = videoFile.getAbsolutePath();
		this.length = length;
		this.videoFileLength = videoFileLength;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	/** Where a receiver fetches the clip from: the sender's file, as a URL. */
	public String getRemoteUrl() {
		return new File(localUrl).toURI().toString();
	}

	public int getLength() {
		return length;
	}

	public long getVideoFileLength() {
		return videoFileLength;
	}
}
