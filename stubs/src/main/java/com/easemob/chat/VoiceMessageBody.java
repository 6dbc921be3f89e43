// Stand-in for the EaseMob chat SDK's VoiceMessageBody.
package com.easemob.chat;

public class VoiceMessageBody extends MessageBody {
	String localUrl;
	int length;

	public String getLocalUrl() {
		return localUrl;
	}

	public int getLength() {
		return length;
	}
}
