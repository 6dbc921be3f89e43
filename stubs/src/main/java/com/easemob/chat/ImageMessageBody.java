// Stand-in for the EaseMob chat SDK's ImageMessageBody.
package com.easemob.chat;

public class ImageMessageBody extends MessageBody {
	String fileName;
	String secret;

	public String getFileName() {
		return fileName;
	}

	public String getSecret() {
		return secret;
	}
}
