/*
 * Runs on the handler's thread once speech begins. It shows the pressed mic button only if
 * listening is still true, so an end or error that ran first leaves the buttons unchanged.
 */
package cn.dorlerio.icarbox;

import android.view.View;

/**
 * @see RecognizerCallback#onBeginOfSpeech()
 */
class ShowVoiceIndicatorTask implements Runnable {
    final RecognizerCallback listener;

    ShowVoiceIndicatorTask(RecognizerCallback listener){


        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.listening) {
            listener.activity.micButton.setVisibility(View.INVISIBLE);
            listener.activity.micPressedButton.setVisibility(View.VISIBLE);
        }
    }
}
