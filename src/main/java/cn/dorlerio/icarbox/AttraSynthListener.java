/*
 * Receives the speech SDK's synthesis callbacks for the attraction screen, and most of them only
 * log progress. When speaking completes, with or without an error, a set enabled flag is cleared
 * and message 3 is sent, so the handler then calls the selected contact.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class AttraSynthListener implements SynthesizerListener {
	final TravelAttraActivity activity;
	
	
	
	AttraSynthListener(TravelAttraActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
		Log.d("TravelAttraActivity", "onBufferProgress: " + percent);
	}

	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			try {
				Log.d("TravelAttraActivity", 
						"onCompleted code = " + error.getErrorCode());
			} catch (Exception ex) {
				
			}
		}
		
		try {
			// The flag is cleared before sending, so a repeated completion, or speech started with
			// enabled false, posts no further call request.
			if (this.activity.enabled == true) {
				this.activity.enabled = false;
				this.activity.handler.sendEmptyMessage(3);
			}
		} catch (Exception ex) {
			
		}
	}

	@Override
	public void onEvent(int code, int begin, int end, Bundle bundle) {
		
	}

	@Override
	public void onSpeakBegin() {
		Log.d("TravelAttraActivity", "onSpeakBegin");
	}

	@Override
	public void onSpeakPaused() {
		Log.d("TravelAttraActivity", "onSpeakPaused.");
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		Log.d("TravelAttraActivity", "onSpeakProgress: " + percent);
	}

	@Override
	public void onSpeakResumed() {
		Log.d("TravelAttraActivity", "onSpeakResumed.");		
	}
}
