/*
 * Handles messages for the offline-map activity. Code 0 stops any running import by interrupting
 * importThread, then closes the activity with no transition animation. In tone-play modes 0 and 1,
 * a fixed set of codes is passed on to theApp.dispatchByMode. In any other mode those codes are
 * ignored.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

class OfflineHandler extends Handler {

    final BmOfflineActivity activity;

    OfflineHandler(BmOfflineActivity activity){
        this.activity = activity;
    }

    /**
     * Code 0 stops a running import and closes the activity without animation in any mode.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // Only interrupted while importing is true. OfflineDownloadTask keeps that
                    // flag raised until it finishes or returns on interrupt.
                    if (activity.importing) {
                        activity.importThread.interrupt();
                    }
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } catch (Exception ex) {
                }
                break;
            default:
                break;
        }
        // The mode is read twice, so a change between the two reads can pick either branch. Code 0
        // is not in this list and is never dispatched.
        if (theApp.getTonePlayMode() == 0 || theApp.getTonePlayMode() == 1) {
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
        }

        theApp.getTonePlayMode();
    }
}
