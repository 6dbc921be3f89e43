/*
 * Text-to-speech callbacks for the hotel screen that log progress and, on completion, start the
 * follow-up call. It uses TravelHotelActivity's enabled flag and handler: only while enabled is
 * true does it clear the flag and post message 3, which HotelHandler turns into a dial.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * tts 监听类
 */
class HotelSpeechListener implements SynthesizerListener {
    final TravelHotelActivity activity;
    HotelSpeechListener(TravelHotelActivity activity){
        this.activity = activity;
    }
    @Override
    public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
        Log.d("TravelHotelActivity", "onBufferProgress: " + progress);
    }

    @Override
    public void onCompleted(SpeechError error) {

        // This if has no braces and covers only the try that follows; the enabled check below runs
        // whether or not an error occurred.
        if (error != null)

            try {
                int code = error.getErrorCode();
                Log.d("TravelHotelActivity", "onCompleted code = " + code);
            } catch (Exception e) {
            }

        try {
            if (activity.enabled) {
                // The flag is cleared before posting, so each tap leads to at most one call
                // however many completions follow.
                activity.enabled = false;
                activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
    }

    @Override
    public void onSpeakBegin() {
        Log.d("TravelHotelActivity", "onSpeakBegin");
    }

    @Override
    public void onSpeakPaused() {
        Log.d("TravelHotelActivity", "onSpeakPaused.");
    }

    @Override
    public void onSpeakProgress(int progress, int beginPos, int endPos) {
        Log.d("TravelHotelActivity", "onSpeakProgress: " + progress);
    }

    @Override
    public void onSpeakResumed() {
        Log.d("TravelHotelActivity", "onSpeakResumed.");
    }
}
