package cn.dorlerio.icarbox;

import android.content.Context;

import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechError;

/**
 * Lexicon upload result: a success is stored in "ever_upload", so the names are uploaded once.
 */
class LexiconCallback implements LexiconListener {
	final SpeechSdkActivity activity;
	
	LexiconCallback(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLexiconUpdated(String lexiconId, SpeechError error) {
		if (error == null) {
			activity.getSharedPreferences("ever_upload", Context.MODE_PRIVATE).edit()
					.putBoolean("success", true).commit();
		} else {
			activity.showTextOnUiThread("onLexiconUpdated error: " + error.getErrorCode());
		}
	}
}
