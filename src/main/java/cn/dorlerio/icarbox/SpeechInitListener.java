/*
 * Receives the speech recognizer's initialisation callback and only writes the result code to the
 * debug log. Any exception from the logging is swallowed.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

import com.iflytek.cloud.InitListener;

/**
 * 语音识别OnInitListener回调
 */
class SpeechInitListener implements InitListener {

    final BmDestActivity activity;

    SpeechInitListener(BmDestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInit(int code) {
        try {
            Log.d("BmDestActivity", "SpeechRecognizer init() code = " + code);
        } catch (Exception ex) {
        }
    }
}
