/*
 * Handler for the chat settings screen. Code 0 saves the app preferences and then finishes with no
 * transition. A fixed list of codes always goes to theApp.dispatchByMode. Codes 1031, 1041, 1051
 * and 1071 depend on the tone play mode: mode 0 closes on 1031 and forwards the other three, mode
 * 1 closes on 1051 and forwards 1031 and 1071, and mode 2 does nothing.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class SetActivityHandler extends Handler {

	final EMChatSetActivity activity;

	SetActivityHandler(EMChatSetActivity _act) {
		activity = _act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				// The settings are saved before finish. Passing 0, 0 to
				// overridePendingTransition suppresses the exit animation.
				theApp.savePreferences();
				activity.finish();
				activity.overridePendingTransition(0, 0);
			} catch (Exception e) {

			}
			break;
		}

		switch (msg.what) {
		case 1091:
		case 1101:
		case 1121:
		case 1131:
		case 1141:
		case 1151:
		case 1161:
		case 1171:
		case 1181:
		case 1021:
		case 1022:
		case 1023:
		case 1024:
		case 1043:
		case 1053:
		case 1073:
		case 1032:
		case 1033:
		case 1042:
		case 1052:
		case 1072:
		case 1092:
		case 1102:
		case 1122:
		case 1132:
		case 1142:
		case 1152:
		case 1162:
		case 1172:
		case 1182:
		case 1093:
		case 1103:
		case 1123:
		case 1133:
		case 1143:
		case 1153:
		case 1163:
		case 1173:
		case 1183:
			theApp.dispatchByMode(activity, msg.what);
			break;
		default:
			break;
		}

		if (theApp.getTonePlayMode() == 0) {
			switch (msg.what) {
			case 1041:
			case 1051:
			case 1071:
				theApp.dispatchByMode(activity, msg.what);
				break;
			case 1031:
				try {
					// Mode 0 treats 1031 as a close signal; the cast on null selects the Activity
					// overload of setTopActivity.
					theApp.setTopActivity((Activity) null);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				} catch (Exception e) {

				}
				break;
			}
		}

		if (theApp.getTonePlayMode() == 1) {
			switch (msg.what) {
			case 1031:
				theApp.dispatchByMode(activity, msg.what);
				break;
			case 1051:
				try {
					// In mode 1 the close signal is 1051 instead, 1031 is forwarded, and 1041
					// falls through with no action.
					theApp.setTopActivity((Activity) null);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				} catch (Exception e) {

				}
				break;
			case 1071:
				theApp.dispatchByMode(activity, msg.what);
				break;
			}
		}

		if (theApp.getTonePlayMode() == 2) {
			switch (msg.what) {
			case 1031:
			case 1051:
			case 1071:
				break;
			}
		}

	}

}
