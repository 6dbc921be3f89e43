package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;

/**
 * The guidance screen's handler while it is in front. The box keys act on the navigator's own
 * buttons through taps at their scaled screen points: the confirm key taps OK (okX1/okY1 while
 * guiding, okX2/okY2 before), 1021 taps the north-up button, and the close key ends guidance as
 * back does. Mode 0 confirms with 1051 and closes with 1031; mode 1 confirms with 1071 and closes
 * with 1051. Other codes are dispatched as on the other map screens: the map and navigation
 * codes are not, and 1041 (chat) only in mode 1.
 */
class BaiduHandler extends Handler {

	private final BaiduNaviActivity activity;

	BaiduHandler(BaiduNaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.onBackPressed();
			break;
		case 1021:
			theApp.sendTap(activity.northX, activity.northY);
			break;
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
		}
		int mode = theApp.getTonePlayMode();
		if ((mode == 0 && msg.what == 1051) || (mode == 1 && msg.what == 1071)) {
			if (activity.navStarted) {
				theApp.sendTap(activity.okX1, activity.okY1);
			} else {
				theApp.sendTap(activity.okX2, activity.okY2);
			}
		}
		if ((mode == 0 && msg.what == 1031) || (mode == 1 && msg.what == 1051)) {
			activity.onBackPressed();
		}
		if (mode == 1 && msg.what == 1041) {
			theApp.dispatchByMode(activity, msg.what);
		}
	}
}
