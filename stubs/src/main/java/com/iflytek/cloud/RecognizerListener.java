// Stand-in for the iFlytek speech SDK's dictation callback (com.iflytek.cloud.RecognizerListener), in the form the app implements.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onResult(RecognizerResult result, boolean isLast);

	void onVolumeChanged(int volume);
}
