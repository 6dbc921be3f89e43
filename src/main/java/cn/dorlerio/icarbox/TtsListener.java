/*
 * Receives speech-synthesis callbacks for the destination activity. Most of them only write
 * progress to the debug log. onCompleted is the one that acts: if activity.isBusy is set, it
 * clears the flag and starts a TtsRestartThread, which later sends message 11 to the activity's
 * handler.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * TTS语音播放回调
 * @see com.iflytek.cloud.SynthesizerListener
 */
class TtsListener implements SynthesizerListener {

    final BmDestActivity activity;

    TtsListener(BmDestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        Log.d("BmDestActivity", "onBufferProgress: " + percent);
    }

    @Override
    public void onCompleted(SpeechError error) {
        if (error != null) {
            try {
                // The error code is only logged. The restart below runs whether synthesis failed
                // or not.
                Log.d("BmDestActivity", "onCompleted code = " + error.getErrorCode());
            } catch (Exception ex) {
            }
        }
        try {
            if (activity.isBusy) {
                // Clearing isBusy before starting the thread means a second completion without a
                // new isBusy does not start another restart.
                activity.isBusy = false;
                TtsRestartThread ttsRestartThread = new TtsRestartThread(this);
                ttsRestartThread.start();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) { }

    @Override
    public void onSpeakBegin() {
        Log.d("BmDestActivity", "onSpeakBegin");
    }

    @Override
    public void onSpeakPaused() {
        Log.d("BmDestActivity", "onSpeakPaused.");
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        Log.d("BmDestActivity", "onSpeakProgress: " + percent);
    }

    @Override
    public void onSpeakResumed() {
        Log.d("BmDestActivity", "onSpeakResumed.");
    }
}
