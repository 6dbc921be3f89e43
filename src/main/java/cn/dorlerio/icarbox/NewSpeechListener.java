/*
 * Text-to-speech callbacks for TravelNewActivity. Apart from logging, onCompleted turns the end of
 * a prompt into a dial request. It reads static state on TravelNewActivity and posts the chosen
 * message to the activity's handler; TravelNewHandler then dials the number in travelInfo.
 * playCategory and the matching flag must be set before the utterance finishes, because they are
 * checked only on completion.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * tts 监听类
 */
class NewSpeechListener implements SynthesizerListener {
    final TravelNewActivity activity;

    NewSpeechListener(TravelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferProgress(int progress, int beginPos, int endPos, String info) {
        Log.d(activity.className, "onBufferProgress: " + progress);
    }

    /**
     * After each utterance, playCategory picks the flag that arms a call: 1 uses flagC and
     * message 3, 2 uses flagD and message 4, 3 uses flagE and message 5. Any other value does
     * nothing.
     */
    @Override
    public void onCompleted(SpeechError error) {

        // A synthesis error is only logged; the flag check still runs, so a failed utterance can
        // still lead to a call.
        if (error != null) {
            try {
                int code = error.getErrorCode();
                Log.d(activity.className, "onCompleted code = " + code);
            } catch (Exception e) {
            }
        }
        Log.e("state_style", TravelNewActivity.playCategory + "状态");
        if (TravelNewActivity.playCategory == 2) {
            Log.e("布尔", TravelNewActivity.flagD + "");
            try {
                // The flags are static, so they are shared by every TravelNewActivity instance and
                // read without a reference to any one of them.
                if (TravelNewActivity.flagD) {
                    // All three flags are cleared together, not just the one consulted, so a flag
                    // left over from another category cannot fire on a later completion.
                    TravelNewActivity.flagC = false;
                    TravelNewActivity.flagD = false;
                    TravelNewActivity.flagE = false;
                    // TravelNewHandler treats 3, 4 and 5 alike, apart from the tag it logs.
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 4;
                    activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        } else if (TravelNewActivity.playCategory == 1) {
            Log.e("布尔", TravelNewActivity.flagC + "");
            try {
                if (TravelNewActivity.flagC) {
                    TravelNewActivity.flagC = false;
                    TravelNewActivity.flagD = false;
                    TravelNewActivity.flagE = false;
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 3;
                    activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        } else if (TravelNewActivity.playCategory == 3) {
            Log.e("布尔", TravelNewActivity.flagE + "");
            try {
                if (TravelNewActivity.flagE) {
                    TravelNewActivity.flagC = false;
                    TravelNewActivity.flagD = false;
                    TravelNewActivity.flagE = false;
                    Message msg = activity.handler.obtainMessage();
                    msg.what = 5;
                    activity.handler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }

    @Override
    public void onSpeakBegin() {
        Log.d(activity.className, "onSpeakBegin");
    }

    @Override
    public void onSpeakPaused() {
        Log.d(activity.className, "onSpeakPaused.");
    }

    @Override
    public void onSpeakProgress(int progress, int beginPos, int endPos) {
        Log.d(activity.className, "onSpeakProgress: " + progress);
    }

    @Override
    public void onSpeakResumed() {
        Log.d(activity.className, "onSpeakResumed.");
    }
}
