// Stand-in for the iFlytek speech SDK's understanding result (com.iflytek.cloud.UnderstanderResult): the result JSON.
package com.iflytek.cloud;

public class UnderstanderResult {

	private final String json;

	UnderstanderResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
