/*
 * Receives speech-recognizer callbacks and passes each one to the activity's handler, either as a
 * posted Runnable or as a numbered message. Beginning and end of speech update the mic buttons
 * through ShowVoiceIndicatorTask and ResetVoiceIndicatorTask. Errors and results go to
 * RecognitionErrorTask and ParseResultTask. Volume changes update volumeLevel and send message 5.
 * Each callback swallows its own exceptions.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 语音识别回调
 * @see com.iflytek.cloud.RecognizerListener
 */
class RecognizerCallback implements RecognizerListener {

    final BmDestActivity activity;

    RecognizerCallback(BmDestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
        try {
            Log.d("BmDestActivity", "onBeginOfSpeech");
            activity.handler.post(new ShowVoiceIndicatorTask(this));
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onEndOfSpeech() {
        // Called outside the try, so an exception from resetMicState reaches the recognizer and no
        // reset task is posted.
        activity.resetMicState();
        try {
            Log.d("BmDestActivity", "onEndOfSpeech");
            activity.handler.post(new ResetVoiceIndicatorTask(this));
        }
        catch (Exception ex) {
        }
    }

    @Override
    public void onError(SpeechError error) {
        if (error != null) {
            try {
                // The code is stored before posting, because RecognitionErrorTask reads it from
                // tickCount rather than from the error.
                activity.tickCount = error.getErrorCode();
                activity.showOnUiThread("onError: " + String.valueOf(activity.tickCount));
                String description = error.getErrorDescription();
                activity.showOnUiThread("onError: " + description);
            } catch (Exception ex) {
            }
        }
        try {
            // Posted even when error is null; the task then works with the previous tickCount.
            activity.handler.post(new RecognitionErrorTask(this));
        }
        catch(Exception ex){
        }
    }

    @Override
    public void onEvent(int i, int i2, int i3, Bundle bundle) { }

    @Override
    public void onResult(RecognizerResult result, boolean b) {
        // The last-result flag is ignored, so each result that is not null is parsed and sent on
        // its own.
        if (result != null) {
            try {
                activity.showOnUiThread("RecognizerResult: " + result.getResultString());
                final ParseResultTask task = new ParseResultTask(this, result);
                activity.handler.post(task);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        try {
            // The level is stored on the activity before message 5 is sent, so the handler can
            // read it from there.
            activity.volumeLevel = volume;
            activity.handler.sendEmptyMessage(5);
        }
        catch (Exception ex){
        }
    }
}
