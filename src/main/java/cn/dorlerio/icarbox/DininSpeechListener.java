/*
 * Text-to-speech callbacks for the Dinin screen. Most of them only log. onCompleted turns a spoken
 * prompt into a phone call by sending message 3 to the activity's handler, and it does so only
 * when the enabled flag set by DininItemClickListener is up.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class DininSpeechListener implements SynthesizerListener {
    final TravelDininActivity activity;

    DininSpeechListener(TravelDininActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
        Log.d(activity.tag, "onBufferProgress: " + progress);
    }

    @Override
    public void onCompleted(SpeechError error) {

        // An error is only logged; the call step below still runs, so a failed prompt can still
        // lead to dialing.
        if (error != null) {
            try {
                int code = error.getErrorCode();
                Log.d(activity.tag, "onCompleted code = " + code);
            } catch (Exception e) {
            }
        }

        try {
            if (activity.enabled) {
                // The flag is cleared before sending, so a later completion without a new tap does
                // not dial again.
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
        Log.d(activity.tag, "onSpeakBegin");
    }

    @Override
    public void onSpeakPaused() {
        Log.d(activity.tag, "onSpeakPaused.");
    }

    @Override
    public void onSpeakProgress(int progress, int beginPos, int endPos) {
        Log.d(activity.tag, "onSpeakProgress: " + progress);
    }

    @Override
    public void onSpeakResumed() {
        Log.d(activity.tag, "onSpeakResumed.");
    }
}
