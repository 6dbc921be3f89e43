/*
 * Runs on the activity handler's thread to turn one recognizer result into handler messages. The
 * JSON is parsed by SpeechResultParser and listening is cleared. Text that starts with a comma,
 * full stop, exclamation or question mark, in ASCII or full-width form, is treated as noise. Other
 * text is shown and passed on in message 10.
 */
package cn.dorlerio.icarbox;

import android.os.Message;

import com.iflytek.cloud.RecognizerResult;

import cn.dorlerio.icarbox.utils.SpeechResultParser;

/**
 * @see RecognizerCallback#onResult(RecognizerResult, boolean)
 */
class ParseResultTask implements Runnable {

    private final RecognizerResult result;
    final RecognizerCallback listener;

    ParseResultTask(RecognizerCallback listener, RecognizerResult result){

        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run(){
        String recognized = SpeechResultParser.parseResult(result.getResultString());
        listener.activity.listening = false;
        if (recognized != null) {
            // Example: "，" or "?abc" resets the volume, sends 5 and 6, and returns without sending
            // message 7 or 10.
            if ((recognized.startsWith(",")) || (recognized.startsWith("，")) || (recognized.startsWith("."))  || (recognized.startsWith("。")) || (recognized.startsWith("!"))  || (recognized.startsWith("！")) || (recognized.startsWith("?"))  || (recognized.startsWith("？"))) {
                listener.activity.volumeLevel = 0;
                listener.activity.handler.sendEmptyMessage(5);
                listener.activity.handler.sendEmptyMessage(6);
                return;
            }
        }
        // Message 7 with arg1 2 is sent for null and for non-punctuation text alike, before the
        // null check below.
        Message msg = listener.activity.handler.obtainMessage();
        msg.what = 7;
        msg.arg1 = 2;
        listener.activity.handler.sendMessage(msg);
        // recognized text is null
        if (recognized == null) {
            listener.activity.volumeLevel = 0;
            listener.activity.handler.sendEmptyMessage(5);
            listener.activity.handler.sendEmptyMessage(6);
            // A null parse also sends 20004, the code RecognitionErrorTask uses for its fallback.
            listener.activity.handler.sendEmptyMessage(20004);
            return;
        }

        listener.activity.showOnUiThread("ParseResult:\r\n" + recognized);

        // An empty string sends only message 7 and the shown text. The volume is not reset.
        if (recognized.length() > 0) {
            listener.activity.volumeLevel = 0;
            listener.activity.handler.sendEmptyMessage(5);
            listener.activity.handler.sendEmptyMessage(6);

            Message message = listener.activity.handler.obtainMessage();
            message.what = 10;
            // The recognized text travels to the handler in obj.
            message.obj = recognized;
            listener.activity.handler.sendMessage(message);
        }
    }
}
