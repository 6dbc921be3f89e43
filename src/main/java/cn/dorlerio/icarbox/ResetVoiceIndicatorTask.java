/*
 * Runs on the handler's thread at the end of speech. It clears listening, shows the normal mic
 * button, hides the pressed one and leaves the wait layout visible.
 */
package cn.dorlerio.icarbox;

import android.view.View;

/**
 * @see RecognizerCallback#onEndOfSpeech()
 */
class ResetVoiceIndicatorTask implements Runnable {
    final RecognizerCallback listener;

    ResetVoiceIndicatorTask(RecognizerCallback listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listening = false;
        listener.activity.micButton.setVisibility(View.VISIBLE);
        listener.activity.micPressedButton.setVisibility(View.INVISIBLE);
        listener.activity.micWaitLayout.setVisibility(View.VISIBLE);
    }
}
