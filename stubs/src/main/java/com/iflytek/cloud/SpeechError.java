// Stand-in for the iFlytek speech SDK's error (com.iflytek.cloud.SpeechError): a code and its description.
package com.iflytek.cloud;

public class SpeechError {

	private final int code;
	private final String description;

	SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDescription() {
		return description;
	}
}
