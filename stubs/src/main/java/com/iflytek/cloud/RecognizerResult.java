// Stand-in for the iFlytek speech SDK's dictation result (com.iflytek.cloud.RecognizerResult): the result JSON.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
