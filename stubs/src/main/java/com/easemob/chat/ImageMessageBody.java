// Stand-in for the EaseMob chat SDK's ImageMessageBody.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	String fileName;
	String secret;
	String localUrl;

	/** A picture to send: the stand-in server hands the same file to the receiver. */
	public ImageMessageBody(File file) {
		this.localUrl = file.getAbsolutePath();
		this.fileName = file.getName();
	}

	public String getLocalUrl() {
		return localUrl;
	}

	/** Where a receiver fetches the picture from: the sender's file, as a URL. */
	public String getRemoteUrl() {
		return new File(localUrl).toURI().toString();
	}

	public String getFileName() {
		return fileName;
	}

	public String getSecret() {
		return secret;
	}
}
