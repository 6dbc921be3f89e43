/*
 * Logs speech progress events and, when an utterance completes, turns each set navigation flag in
 * theApp into a message to the main activity's handler. Each flag is cleared before its message is
 * sent, so one completion can send 14, 15 and 16 together.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 *  TTS 回调监听器。
 */
class SpeechListener3 implements SynthesizerListener {
	
	@Override
	public void onBufferProgress(int progress, int beginPos, int endPos,
			String info) {
	}

	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			try{
				Log.d("MainActivity",
						"onCompleted code = " + error.getErrorCode());
			}catch(Exception e){
			}
		}
		//语音播报结束时，判断导航标志位
	  try{
		if(theApp.getNavFlagV()){
			theApp.setNavFlagV(false);
			// If MainActivity.instance is null, the exception is swallowed after this flag was
			// already cleared, and the later flags go unchecked.
			MainActivity.instance.handler.sendEmptyMessage(14);
		}
	
		if(theApp.getNavFlagW()){
			theApp.setNavFlagW(false);
			MainActivity.instance.handler.sendEmptyMessage(15);
		}
		
		if(theApp.getNavFlagX()){
			theApp.setNavFlagX(false);
			MainActivity.instance.handler.sendEmptyMessage(16);
		}
	  }catch(Exception e){
	  }
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
	}

	@Override
	public void onSpeakBegin() {
		Log.d("MainActivity", "onSpeakBegin");
	}

	@Override
	public void onSpeakPaused() {
		Log.d("MainActivity", "onSpeakPaused.");
	}

	@Override
	public void onSpeakProgress(int progress, int beginPos, int endPos) {
		Log.d("MainActivity", "onSpeakProgress: " + progress);
	}

	@Override
	public void onSpeakResumed() {
		Log.d("MainActivity", "onSpeakResumed.");
	}
	
}
