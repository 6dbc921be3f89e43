package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Speech output callback of the voice assistant. When the spoken question "For you to call ..."
 * ends, the pending call is placed or the short message composer opened.
 */
class SynthesizerCallback implements SynthesizerListener {
	final SpeechSdkActivity activity;
	
	SynthesizerCallback(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
	}
	
	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			Log.d(activity.logTag, "onCompleted code = " + error.getErrorCode());
		}
		if (activity.answerPending) {
			activity.answerPending = false;
			theApp.makeCall(activity, activity.selectedContact);
		}
		if (activity.contactAsked) {
			activity.contactAsked = false;
			theApp.sendSms(activity, activity.selectedContact);
		}
	}
	
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
	
	@Override
	public void onSpeakBegin() {
	}
	
	@Override
	public void onSpeakPaused() {
	}
	
	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
	}
	
	@Override
	public void onSpeakResumed() {
	}
}
