// Stand-in for the iFlytek speech SDK's understanding callback (com.iflytek.cloud.SpeechUnderstanderListener).
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechUnderstanderListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onResult(UnderstanderResult result);

	void onVolumeChanged(int volume);
}
