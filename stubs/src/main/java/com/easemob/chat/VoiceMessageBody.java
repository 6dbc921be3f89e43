// Stand-in for the EaseMob chat SDK's VoiceMessageBody.
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
	String localUrl;
	int length;

	/** A recording to send, length in seconds. */
	public VoiceMessageBody(File file, int length) {
		this.localUrl = file.getAbsolutePath();
		this.length = length;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public int getLength() {
		return length;
	}
}
