/*
 * Message loop for the Dinin screen. Message 0 stops speech and finishes the activity with no
 * transition, 2 speaks the string in obj, and 3 waits half a second and then dials the current
 * contact's phone. DininItemClickListener posts 2 and DininSpeechListener posts 3 when that speech
 * ends, so a tap is spoken and then called. The listed codes between 1021 and 1183 go to
 * theApp.dispatchByMode only while tone play mode is 0 or 1.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

/**
 * Dinin Handler
 */
class DininHandler extends Handler {
    final TravelDininActivity activity;

    DininHandler(TravelDininActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:    // 退出界面
                // All three steps share one try, so if stopSpeech throws, finish and the
                // transition override are skipped and the exception is dropped.
                try {
                    activity.stopSpeech();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } catch (Exception e) {
                }
                break;
            case 2:    // TTS播放提示
                try {
                    // obj must be a String; any other type throws on the cast, the exception is
                    // caught, and nothing is spoken.
                    String tone = (String) msg.obj;
                    activity.speak(tone);
                } catch (Exception e) {
                }
                break;
            case 3:    // 拨打餐饮电话
                try {
                    // The 500 ms pause runs on the handler's own thread, so messages queued behind
                    // it wait; the contact's second slot holds the phone number.
                    Thread.sleep(500);
                    theApp.makeCall(activity,
                            activity.contact.getSecond());
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

        // Both switches see every message, but codes 0, 2 and 3 are absent from the list below, so
        // no message reaches both.
        if (theApp.getTonePlayMode() == 0
                || theApp.getTonePlayMode() == 1)

            switch (msg.what) {
                case 1021:
                case 1022:
                case 1023:
                case 1024:
                case 1031:
                case 1032:
                case 1033:
                case 1041:
                case 1042:
                case 1043:
                case 1051:
                case 1052:
                case 1053:
                case 1071:
                case 1072:
                case 1073:
                case 1091:
                case 1092:
                case 1093:
                case 1101:
                case 1102:
                case 1103:
                case 1121:
                case 1122:
                case 1123:
                case 1131:
                case 1132:
                case 1133:
                case 1141:
                case 1142:
                case 1143:
                case 1151:
                case 1152:
                case 1153:
                case 1161:
                case 1162:
                case 1163:
                case 1171:
                case 1172:
                case 1173:
                case 1181:
                case 1182:
                case 1183:
                    theApp.dispatchByMode(activity, msg.what);
                    break;
                default:
                    break;
            }

        theApp.getTonePlayMode();
    }
}
