/*
 * Routes handler messages for the destination-entry screen. Code 0 closes the activity with no
 * transition animation. The first switch sends a fixed set of codes to theApp.dispatchByMode in
 * every tone-play mode. Further codes depend on theApp.getTonePlayMode(): they are either
 * dispatched as well or confirm the entry through activity.ok() and speak tone_ok.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class EnterDestHandler extends Handler {

    final BmEnterDestActivity activity;

    EnterDestHandler(BmEnterDestActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } catch (Exception ex) {
                }
                break;
            // These codes are dispatched whatever the tone-play mode is, before any of the mode
            // checks below run.
            case 1021:
            case 1022:
            case 1023:
            case 1024:
            case 1052:
            case 1053:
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
        // In mode 0, code 1051 confirms and 1071 is dispatched. Mode 1 below swaps these two
        // roles.
        if (theApp.getTonePlayMode() == 0) {
            switch (msg.what) {
                case 1031:
                case 1071:
                    theApp.dispatchByMode(activity, msg.what);
                    break;
                case 1051:
                    activity.ok();
                    String tone_ok = activity.getString(R.string.tone_ok);
                    ((MainActivity) theApp.getMainActivity()).speak(tone_ok);
                    break;
                default:
                    break;
            }
        }
        if (theApp.getTonePlayMode() == 1) {
            switch (msg.what) {
                case 1041:
                case 1043:
                case 1051:
                    theApp.dispatchByMode(activity, msg.what);
                    break;
                case 1071:
                    activity.ok();
                    String str = activity.getString(R.string.tone_ok);
                    ((MainActivity) theApp.getMainActivity()).speak(str);
                    break;
                default:
                    break;
            }
        }
        if (theApp.getTonePlayMode() == 2) {
            int what = msg.what;
        }
    }
}
