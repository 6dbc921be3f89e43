/*
 * Waits 500 ms after synthesis completes, then sends message 11 to the activity's handler. An
 * interrupt during the wait is swallowed and no message is sent.
 */
package cn.dorlerio.icarbox;

/**
 * @see TtsListener#onCompleted(com.iflytek.cloud.SpeechError)
 */
class TtsRestartThread extends Thread {
    final TtsListener listener;

    TtsRestartThread(TtsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            listener.activity.handler.sendEmptyMessage(11);
        } catch (Exception ex) {
        }
    }
}
