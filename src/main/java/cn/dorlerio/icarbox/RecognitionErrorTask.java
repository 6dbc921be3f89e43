/*
 * Runs on the handler's thread after a recognizer error and turns activity.tickCount, which
 * onError fills with the error code, into one handler message. A tickCount of 0 sends message 0
 * with no volume reset. Codes 20001 to 20004 are sent back as themselves, and any other code sends
 * 20004. Every non-zero case first resets the volume and sends 5 and 6.
 */
package cn.dorlerio.icarbox;

/**
 * @see RecognizerCallback#onError(com.iflytek.cloud.SpeechError)
 */
class RecognitionErrorTask implements Runnable {
    final RecognizerCallback listener;

    RecognitionErrorTask(RecognizerCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listening = false;
        // If onError got a null error, tickCount still holds the previous code.
        if (listener.activity.tickCount != 0) {
            listener.activity.volumeLevel = 0;
            listener.activity.handler.sendEmptyMessage(5);
            listener.activity.handler.sendEmptyMessage(6);
        }
        if (listener.activity.tickCount == 0) {
            listener.activity.handler.sendEmptyMessage(0);
            return;
        }
        if (listener.activity.tickCount == 20001) {
            listener.activity.handler.sendEmptyMessage(20001);
            return;
        }
        if (listener.activity.tickCount == 20002) {
            listener.activity.handler.sendEmptyMessage(20002);
            return;
        }
        if (listener.activity.tickCount == 20003) {
            listener.activity.handler.sendEmptyMessage(20003);
            return;
        }
        if (listener.activity.tickCount == 20004) {
            listener.activity.handler.sendEmptyMessage(20004);
            return;
        }
        // Example: error code 10118 matches none of the checks, so 5, 6 and then 20004 are sent.
        listener.activity.handler.sendEmptyMessage(20004);
    }
}
